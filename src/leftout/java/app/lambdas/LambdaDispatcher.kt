/*
 * Runs one of many bodies through a single two-argument callable, chosen by a fixed case index,
 * with one captured object supplying each body's receiver or data. Two calling shapes share the
 * class. Module-function cases take an argument array and a ModulePromise, cast their inputs from
 * these two values and hand the work to the captured module. UI cases take a UiComposer and an
 * integer change mask, test whether the group may be skipped, and otherwise emit nodes between
 * matched start and end group calls. No state is kept between calls beyond the two constructor
 * values.
 */
package app.lambdas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import androidx.compose.ui.platform.LocalContext
import bridge.ScriptBridge
import buttons.Buttons
import clipboard.ClipboardModule
import com.android.installreferrer.api.InstallReferrerClient
import com.lorreria.lorreria.R
import com.facebook.react.ReactActivity
import app.dispatch3.ComposableLambdas
import device.DeviceModule
import emptystate.ActionEmptyState
import emptystate.EmptyStateData
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.clipboard.GetStringOptions
import expo.modules.clipboard.StringFormat
import expo.modules.font.RenderToImageOptions
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.jni.PromiseImpl
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.PlainTooltipView
import expo.modules.video.player.VideoPlayer
import fonts.FontManager
import fonts.FontStyleSpec
import fontutils.FontUtilsModule
import iconholder.IconHolder
import io.intercom.android.sdk.post.IntercomPostActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.Pair
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.g0_2
import kotlinbridge.LegacyPromise
import kotlinbridge.ModulePromise
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.LayoutFunctions
import layout.SizeModifiers
import listeners.CallbackDispatcher
import listhandler.ListModule
import lists.ListContent
import material.HostKit
import material.HostState
import material.IconKit
import material.TextKit
import moduleerrors.ModuleError
import modules.LegacyModuleCaller
import modules.ReactDelegateModule
import nodehelpers.NodeHelpers
import painters.PainterResources
import phrase.TextPhrase
import post.PostContentLambda
import referrer.InstallReferrerModule
import runtime.ObservableValue
import runtime.UiComposer
import runtime.UiComposerImpl
import runtime.Updaters
import scrolling.ScrollStates
import snackbar.SnackbarContent
import strings.StringResources
import theme.ColorsLocal
import theme.ThemeColors
import theme.ThemeKit
import theme.ThemeTypography
import theme.TypographyLocal
import uibase.Alignments
import uibase.EmptyModifier
import uibase.ModifierMaterializer
import uinode.NodeSetters
import uploaderrors.FileTooBig
import uploads.UploadError
import videosurface.SurfaceBinder
import viewscope.ContentScope

/**
 * Shared body of several module functions and composable lambdas, picked by [caseIndex].
 */
class LambdaDispatcher(val caseIndex: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts first and second to the shape its case expects, so pairing a caseIndex
     * with the wrong kind of arguments fails with ClassCastException at the first cast. Every
     * branch returns Unit. Any index that is not listed, whether negative or above 18, falls to
     * the else branch and is treated as a composable.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
        0 -> {
            first as Array<*>
            val promise = second as ModulePromise
            // The int color is read from the second argument, stored under a fixed preferences key
            // and only then applied to the holder, so the saved value and the shown color stay the
            // same.
            val colorValue = (promise as Any) as Int

            val holder = captured as ExpoRootHolder

            val key = "expoRootBackgroundColor"
            // apply() writes to disk asynchronously, so the color is applied on screen without
            // waiting for that write.
            ExpoRootHolder.preferences(holder).edit().putInt(key, colorValue).apply()

            ExpoRootHolder.applyBackgroundColor(holder, colorValue)
            Unit
        }

        1 -> {
            val composer = first as UiComposer
            // Skip test shared by the UI cases: the group is skipped when the low two bits of the
            // change mask equal 2 and the composer reports it is skipping. For example, a mask of
            // 6 gives 6 and 3 = 2 and may skip, while masks of 0 or 1 always compose.
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                val scope = ContentScope(null, null, null, 15)
                val view = captured as PlainTooltipView
                val impl = composer as UiComposerImpl
                // The replace group brackets the tooltip content under a fixed key, and end(false)
                // closes it again.
                impl.startReplaceGroup(-2055883671)
                view.Content(scope, composer, ExpoComposeView.`$stable` shl 3)
                impl.end(false)
            }
            Unit
        }

        2 -> {
            val args = first as Array<*>
            val promise = second as ModulePromise

            // args[0] is the player and args[1] is a surface that can be either of two types. The
            // binder also receives the promise, so it decides how the call completes.
            val elem0 = args[0]
            val surface = args[1] as Either<*, *>
            val player = elem0 as VideoPlayer

            (captured as SurfaceBinder).attach(player, surface, promise)
            Unit
        }

        3 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // Builds a box holding a column with these children in order: a 32-size icon, a 16
                // spacer, the title, an 8 spacer, an optional subtitle, a 16 spacer and, only for
                // ActionEmptyState data, a primary button.
                val modifier = EmptyModifier.instance
                val boxAlignment = Alignments.defaultAlignment
                val data = captured as EmptyStateData
                val measurePolicy = BoxPolicies.measurePolicy(boxAlignment, false)
                val impl = composer as UiComposerImpl
                // The key hash and local values are read before the node starts, so they describe
                // this position in the tree rather than the child about to be created.
                val keyHash = impl.compoundKeyHash.hashCode()
                val localValues = impl.currentLocalValues()
                val boxModifier = ModifierMaterializer.materialize(modifier, composer)
                val factory = NodeSetters.create
                impl.startReusableNode()
                // A new node is created only while the composer is inserting. Otherwise the
                // existing node is reused, and the setters below are applied to it.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // The setters run in a fixed order: measure policy, local values, key hash, then
                // modifier. The column below repeats the same sequence for its own node.
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updaters.set(measurePolicy, setMeasurePolicy, composer)
                val setLocalValues = NodeSetters.setLocalValues
                Updaters.set(localValues, setLocalValues, composer)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                Updaters.set(keyHash, setKeyHash, composer)
                val applyKeyHash = NodeSetters.applyKeyHash
                Updaters.update(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                Updaters.set(boxModifier, setModifier, composer)

                val columnAlignment = Alignments.horizontalAlignment
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, columnAlignment, composer, 48)
                val columnKeyHash = impl.compoundKeyHash.hashCode()
                val columnLocalValues = impl.currentLocalValues()
                val columnModifier = ModifierMaterializer.materialize(modifier, composer)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.set(columnPolicy, setMeasurePolicy, composer)
                Updaters.set(columnLocalValues, setLocalValues, composer)
                // NodeHelpers.setKeyHash receives both key-hash setters that the box applies in
                // two separate Updaters calls above.
                NodeHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                Updaters.set(columnModifier, setModifier, composer)

                // The icon painter is loaded from data.iconRes(), sized 32, and has a null content
                // description.
                IconKit.icon(PainterResources.painter(data.iconRes(), composer, 0), null, SizeModifiers.size(modifier, 32f), 0L, composer, 440, 8)
                val spacing = 16f
                LayoutFunctions.spacer(SizeModifiers.height(modifier, spacing), composer)

                val title = StringResources.string(composer, data.titleRes())
                // The typography lookup sits in its own replace group. The same key is used again
                // for the subtitle and in case 13.
                impl.startReplaceGroup(-989585502)
                val typographyLocal = TypographyLocal.local
                val typography = impl.consume(typographyLocal) as ThemeTypography
                impl.end(false)
                TextKit.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.title, composer, 0, 0, 131070)
                LayoutFunctions.spacer(SizeModifiers.height(modifier, 8f), composer)

                val subtitleRes = data.subtitleRes()
                // This group is opened and closed whether or not a subtitle exists, so the slots
                // after it keep their positions when the subtitle appears or disappears.
                impl.startReplaceGroup(1192536998)
                if (subtitleRes != null) {
                    val subtitle = StringResources.string(composer, subtitleRes.toInt())
                    impl.startReplaceGroup(-989585502)
                    val subtitleTypography = impl.consume(typographyLocal) as ThemeTypography
                    impl.end(false)
                    TextKit.text(subtitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleTypography.body, composer, 0, 0, 131070)
                }
                impl.end(false)
                LayoutFunctions.spacer(SizeModifiers.height(modifier, spacing), composer)

                impl.startReplaceGroup(1192545587)
                // Like the subtitle group, this group is opened whatever the data type, so whether
                // the button is present does not shift the other slots.
                if (data is ActionEmptyState) {
                    Buttons.primaryButton(StringResources.string(composer, data.actionLabelRes), null, null, data.onAction, composer, 0, 6)
                }
                NodeHelpers.endNodes(impl, false, true, true)
            }
            Unit
        }

        4 -> {
            first as Array<*>
            val promise = second as ModulePromise
            // The feature name is read from the second argument and checked through the package
            // manager of the application context.
            val feature = (promise as Any) as String

            val holder = captured as DeviceModule

            holder.context().applicationContext.packageManager.hasSystemFeature(feature)
            Unit
        }

        5 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                val state = captured as ObservableValue
                // The observable's value is read during composition and cast to String, so a
                // non-String value throws here.
                TextKit.text(state.getValue() as String, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            }
            Unit
        }

        6 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                @Suppress("UNCHECKED_CAST")
                (captured as Function2<Any?, Any?, Any?>).invoke(composer, 0)
            }
            Unit
        }

        7 -> {
            val args = first as Array<*>
            val promise = second as ModulePromise

            val elem0 = args[0]
            // Renders one line of text to a PNG in the cache directory. It then resolves with the
            // uri, width, height and scale pairs.
            val options = args[1] as RenderToImageOptions
            val text = elem0 as String

            val fontManager = FontManager.instance
            val fontFamily = options.fontFamily
            val holder = captured as FontUtilsModule

            // Each context lookup throws ModuleError(25) when no context is available. The first
            // two throw before anything is drawn, and the third throws before the file is written.
            val context = holder.appContext.contextProvider.context() ?: throw ModuleError(25)
            val assets = context.assets
            val typeface = fontManager.getTypeface(fontFamily, FontStyleSpec(0, -1), assets)

            val context1 = holder.appContext.contextProvider.context() ?: throw ModuleError(25)
            val density = context1.resources.displayMetrics.density
            // Sizes are scaled to pixels by display density. With density 2.0, a size of 16 gives
            // a 32 px font and a lineHeight of 20 gives 40 px.
            val fontSize = options.size * density
            val lineHeight: Float? = options.lineHeight?.let { it.toFloat() * density }

            val paint = Paint()
            paint.setTypeface(typeface)
            paint.setColor(options.color)
            paint.setTextSize(fontSize)
            paint.setAntiAlias(true)

            val metrics = paint.getFontMetrics()

            // The measured advance is rounded up, so 100.4 px becomes 101. An empty string
            // measures 0, and Bitmap.createBitmap throws for a zero width.
            val bitmapWidth = Math.ceil(paint.measureText(text).toDouble()).toFloat().toInt()

            // Without a line height, the height is the font's ascent-to-descent span rounded up.
            // An explicit line height is used as given and then truncated by toInt() below, so
            // 40.5 px gives 40.
            val bitmapHeight = if (lineHeight != null) {
                lineHeight
            } else {
                Math.ceil((metrics.descent - metrics.ascent).toDouble()).toFloat()
            }

            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Centers the glyphs vertically when an explicit line height is given
            val baseline = if (lineHeight != null) {
                // Example: with lineHeight 40, ascent -30 and descent 8, the glyph span is 38 and
                // the baseline is (40 - 38) / 2 + 30 = 31. Without a line height, the baseline is
                // -ascent, which is 30.
                val descent = metrics.descent
                val ascent = metrics.ascent
                (lineHeight - (descent - ascent)) / 2.0f - ascent
            } else {
                -metrics.ascent
            }

            canvas.drawText(text, 0.0f, baseline, paint)

            val context2 = holder.appContext.contextProvider.context() ?: throw ModuleError(25)
            val cacheDir = context2.cacheDir

            // A random UUID name gives each call its own file, so repeated renders do not
            // overwrite one another.
            val fileName = "${UUID.randomUUID()}.png"

            val outputFile = File(cacheDir, fileName)
            try {
                // use closes the stream even when compress or the write fails. PNG is lossless, so
                // the quality value of 100 has no effect.
                FileOutputStream(outputFile).use { stream -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream) }

                val uri = Uri.fromFile(outputFile).toString()

                val uriPair = Pair("uri", uri)
                // Reported sizes divide pixels by density, so a 101 by 40 px bitmap at density 2.0
                // reports 50.5 by 20. The scale of 2.0 is returned so the pixel sizes can be
                // recovered.
                val widthPair = Pair("width", bitmap.width / density)
                val heightPair = Pair("height", bitmap.height / density)
                val scalePair = Pair("scale", density)

                promise.resolve(kotlin.collections.t0_2.g(uriPair, widthPair, heightPair, scalePair))
            } catch (e: IOException) {
                val path = outputFile.absolutePath
                promise.reject(ModuleError("Could not save image to '$path'", e))
            }
            Unit
        }

        8 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // The captured list is passed straight to ListContent.render each time this group
                // composes.
                ListContent.render(null, captured as List<*>, composer, 0, 1)
            }
            Unit
        }

        9 -> {
            first as Array<*>
            val promise = second as ModulePromise

            val sb = java.lang.StringBuilder()

            // The state cell, builder and promise are all handed to the connection callback. This
            // branch itself never resolves or rejects the promise.
            val stateRef = g0_2(0)

            val holder = captured as InstallReferrerModule

            // A new referrer client is built from the module's context on every call.
            val referrerClient = InstallReferrerClient.newBuilder(holder.context()).build()

            referrerClient.startConnection(CallbackDispatcher(stateRef, referrerClient, sb, promise, 19))

            Unit
        }

        10 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // The captured host state is shown with the shared snackbar content.
                HostKit.host(captured as HostState, null, SnackbarContent.content, composer, 384, 2)
            }
            Unit
        }

        11 -> {
            first as Array<*>
            val promise = second as ModulePromise
            (promise as Any) as String

            val holder = captured as ReactDelegateModule

            // A reload happens only when the current activity is a ReactActivity whose delegate is
            // non-null. Any other activity, or no activity, leaves the call with no effect.
            val activity = holder.appContext.currentActivity()

            val reactActivity = activity as? ReactActivity

            if (reactActivity != null) {
                val reactDelegate = reactActivity.m0.getReactDelegate()
                reactDelegate?.reload()
            }
            Unit
        }

        12 -> {
            val args = first as Array<*>
            val promise = second as ModulePromise

            val elem0 = args[0]
            val elem1 = args[1]
            // Arguments arrive in this order: module name, method name, then a ReadableArray of
            // call arguments.
            val arguments = args[2] as com.facebook.react.bridge.ReadableArray
            val methodName = elem1 as String
            val moduleName = elem0 as String

            // For a PromiseImpl, the resolve callback is taken from its n() result. Any other
            // promise resolves through its own resolve. Both paths are wrapped in a LegacyPromise
            // that also holds the original promise.
            val resolveFunction: (Any?) -> Unit = if (promise is PromiseImpl) {
                promise.n()::invoke
            } else {
                promise::resolve
            }
            val legacyPromise = LegacyPromise(resolveFunction, promise)

            val holder = captured as LegacyModuleCaller
            val proxyHolder = holder.appContext.legacyModulesProxyHolder
            val proxy = proxyHolder?.get() as NativeModulesProxy?
            if (proxy == null) {
                throw UnexpectedException("The legacy modules proxy holder has been lost")
            }
            proxy.callMethod(moduleName, methodName, arguments, legacyPromise)
            Unit
        }

        13 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                val error = captured as UploadError
                val impl = composer as UiComposerImpl
                // Each error kind gets its own replace-group key inside an outer group, so
                // switching between a too-big file and another upload error replaces the slots
                // instead of reusing them.
                impl.startReplaceGroup(444064229)
                val message: String
                if (error is FileTooBig) {
                    impl.startReplaceGroup(-2051085905)
                    // The too-big message fills the limit placeholder of the phrase with the
                    // error's limit. It uses the Android Context read from LocalContext.
                    val phrase = TextPhrase.from(impl.consume(LocalContext) as Context, R.string.intercom_file_too_big)
                    phrase.put(error.limit, "limit")
                    message = phrase.format().toString()
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(-2050895844)
                    message = StringResources.string(impl, R.string.intercom_upload_file_load_error)
                    impl.end(false)
                }
                impl.end(false)
                impl.startReplaceGroup(-989585502)
                val typography = impl.consume(TypographyLocal.local) as ThemeTypography
                impl.end(false)
                val style = typography.body
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ColorsLocal.local) as ThemeColors
                impl.end(false)
                // The text color is the theme's errorColor, read from ColorsLocal on each
                // composition.
                TextKit.text(message, null, colors.errorColor.value, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066)
            }
            Unit
        }

        14 -> {
            first as Array<*>
            val promise = second as ModulePromise

            val options = (promise as Any) as GetStringOptions

            val holder = captured as ClipboardModule

            // For PLAIN, an item that has only HTML goes through Html.fromHtml and is copied into
            // a String, which drops the markup. An item with text, or with neither, goes through
            // coerceToText. For HTML, coerceToHtmlText is used. A null first item gives no string
            // in either format.
            val item = ClipboardModule.firstItem(holder, holder.clipboard())
            when (options.preferredFormat) {
                StringFormat.PLAIN -> {
                    if (item != null) {
                        val context = holder.reactContext()
                        if (item.text == null && item.htmlText != null) {
                            val htmlText = item.htmlText
                            val sequence = Html.fromHtml(htmlText, 0)
                            val chars = CharArray(sequence.length)
                            TextUtils.getChars(sequence, 0, sequence.length, chars, 0)
                            String(chars)
                        } else {
                            item.coerceToText(context).toString()
                        }
                    }
                }
                StringFormat.HTML -> {
                    item?.coerceToHtmlText(holder.reactContext())
                }
            }
            Unit
        }

        15 -> {
            first as Array<*>
            val promise = second as ModulePromise
            val list = (promise as Any) as List<*>

            // The list is taken from the second argument and handed to the captured ListModule.
            ListModule.handle(captured as ListModule, list)
            Unit
        }

        16 -> {
            val composer = first as UiComposer
            val changed = (second as Number).toInt()
            // The icon is read from the holder before the skip test, so it is fetched even when
            // the group is then skipped.
            val icon = (captured as IconHolder).icon
            if ((changed and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // The icon is padded by 8 units and drawn with the tint carried by the holder's
                // icon.
                val modifier = LayoutFunctions.padding(EmptyModifier.instance, 8f)
                IconKit.icon(PainterResources.painter(icon.iconRes, composer, 0), null, modifier, icon.tint, composer, 440, 0)
            }
            Unit
        }

        17 -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // A null resource id composes nothing. Otherwise the icon is drawn at 24 units
                // with an empty content description and the theme's iconColor as tint.
                val iconRes = captured as Int?
                if (iconRes != null) {
                    val painter = PainterResources.painter(iconRes.toInt(), composer, 0)
                    val impl = composer as UiComposerImpl
                    impl.startReplaceGroup(159743073)
                    val colors = impl.consume(ColorsLocal.local) as ThemeColors
                    impl.end(false)
                    val tint = colors.iconColor.value
                    IconKit.icon(painter, "", SizeModifiers.size(EmptyModifier.instance, 24f), tint, composer, 440, 0)
                }
            }
            Unit
        }

        18 -> {
            first as Array<*>
            val promise = second as ModulePromise

            // The captured bridge receives the promise, and this branch does not complete it
            // itself.
            ScriptBridge.run(captured as ScriptBridge, promise)
            Unit
        }

        else -> {
            val composer = first as UiComposer
            if (((second as Number).toInt() and 3) == 2 && (composer as UiComposerImpl).isSkipping()) {
                (composer as UiComposerImpl).skipToGroupEnd()
            } else {
                // The scroll state is created here, outside the theme, and passed into
                // PostContentLambda together with the activity. ComposableLambdas.remember keeps
                // that content lambda under a fixed key.
                val scrollPosition = ScrollStates.remember(composer)
                val activity = captured as IntercomPostActivity
                ThemeKit.theme(null, null, null, ComposableLambdas.remember(1094919204, PostContentLambda(activity, 21, scrollPosition), composer), composer, 3072, 7)
            }
            Unit
        }
    }
}
