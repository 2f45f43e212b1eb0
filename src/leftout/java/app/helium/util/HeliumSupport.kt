/*
 * Gathers static helpers that share one companion object. They cover: storing and restoring a
 * paywall user identity in SharedPreferences; several Compose components (theme provider, dropdown
 * menu, list item, animated prompt, tickets card, info banner, conversation top bar); Gson value
 * parsers; TLS session capture; Kotlin reflection erasure; class lookup for member containers; and
 * image header sniffing. The helpers share state only through the nullable scheduledExecutor and
 * UserIdentity.current. initializeIdentity writes UserIdentity.current and currentIdentity reads
 * it, so initializeIdentity must run first for currentIdentity to return a stored identity. Each
 * composable opens a restart group and computes dirty bits per argument, then either skips or
 * emits nodes, and finally registers a lambda that re-invokes it with the same arguments. The
 * abstract instance side bases hashCode and toString on the variant field and leaves text and
 * descriptor hooks to subclasses.
 */
package app.helium.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.Window

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import animation.AnimationSpecs
import animation.Easings

import intercom.datastore.AppConfig

import async.ResumeHandle

import avatarmodels.AvatarModel

import avatars.AvatarStack

import avatarviews.AvatarViews

import binary.BinaryClass

import callbacks.IndexedCallback

import app.coroutine.MediaUtils

import classfinder.ClassFinder

import classkinds.ClassKindValue

import colors.ColorResolver

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.lorreria.lorreria.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.auth.n
import com.google.firebase.messaging.e0_2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.HeliumUserTraitsArgument

import containers.ClassContainer
import containers.PackageContainer

import app.conversation.NavIconLambda
import conversation.TicketListLambda
import conversation.TicketsCardRestartLambda
import conversation.TopBarRestartLambda

import defaults.NoOpAction

import app.dispatch7.SwitchDelegate

import descriptors.MemberDescriptor
import descriptors.SourceElement

import dividers.Dividers

import effects.VisibilityEffect

import expo.modules.kotlin.views.ComposeFunctionHolder
import expo.modules.ui.ListItemColors
import expo.modules.ui.ListItemProps
import expo.modules.ui.SlotView
import expo.modules.ui.menu.DropdownMenuProps

import expoui.ModifierBuilder
import app.ui.bridge.SlotContentLambda
import expoui.SlotItemLambda
import app.ui.bridge.UIComposableScope
import app.ui.bridge.UiRenderLambda

import foundation.FoundationModifiers

import gmsapi.StatusExceptions

import graphics.ColorKt
import graphics.ColorValue

import html.HtmlText

import ids.IdGenerator

import imageio.RecyclableStream

import imageparse.HeaderParser

import immutable.ImmutableLists

import intercomtheme.IntercomThemeAccess

import io.intercom.android.sdk.models.ConfigModules
import io.intercom.android.sdk.models.CustomizationColorsModel
import io.intercom.android.sdk.models.CustomizationModel

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.ScheduledExecutorService

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

import lambdas.ComposableContent
import app.dispatch3.ComposableLambdas
import lambdas.ListItemRestartLambda

import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.EnterTransitionConverter
import layout.LayoutModifiers
import app.dispatch8.PaddingModifiers
import layout.RowScopeImpl
import layout.VerticalAlignModifier

import lookup.BinaryClassLookup

import material.ColorSchemeHolder
import material.ColorTokens
import app.ui2.IconDisplay
import app.ui2.IconKt
import material.ListItemColorSet
import material.ListItemDefaults
import material.ListItemRenderer
import material.MaterialLocals
import material.MenuDefaults
import app.ui2.SheetComposables
import app.ui2.TextDisplay

import menu.DropdownRestartLambda

import metadata.MetadataVersion

import names.ClassIdRef
import names.FqNameRef
import names.NameRef

import nodes.NodeSetters

import painters.PainterResources

import app.paywall.HeliumConfigurationUserState
import paywall.HeliumRuntime
import app.paywall.UserIdentity

import pipeline.RequestRunner
import pipeline.RunRequest

import pools.BufferPool

import prompts.ClickLambda
import prompts.PromptContentLambda

import protokinds.ProtoClassKind

import protos.ProtoContainer

import reflecterrors.ReflectionError

import reflectimpl.ClassImplRef
import reflectimpl.PaddingSpec

import reflection.ClassifierRef
import app.interop.util.InteropUtils
import reflection.KotlinClassRef
import reflection.TypeParameterRef
import reflection.TypeRef

import restart.ThemeRestartLambda

import rowslots.RowSlot

import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.MutableStateValue

import app.actions.ContentScope
import scopes.InfoBannerRestartLambda

import serialization.JsonCodec

import shapes.Shapes

import sources.BinarySourceRef
import sources.JvmPackagePartSourceRef

import systembars.StatusBarEffect

import tasks.ResultSink

import telemetry.ExitTransitionConverter
import telemetry.FbcTiming
import telemetry.FirstByteTiming
import telemetry.ResourceCount

import textformat.TextAlignSpec

import textstyles.TextStyleSpec

import app.helpers.ImageUtils

import theme.ThemeColorPalettes
import theme.ThemeColors
import theme.ThemeMode
import theme.ThemeModeStore
import theme.ThemeProvider
import theme.TypographyLocals
import theme.TypographySet

import tls.CipherSuiteSpec
import tls.PeerCertificatesSupplier
import app.bridge3.ProductIdSource

import tlsversions.TlsVersions

import tokens.KeyboardActions

import tracing.Tracing

import transitions.AnimatedVisibilities
import transitions.EnterTransitions

import ui.Alignments
import ui.ModifierMaterializer
import ui.UiModifier
import ui.UiModifierCompanion

/**
 * Subclasses supply the abstract text and descriptor hooks below. The variant is fixed at
 * construction and selects the behaviour of hashCode and toString: variant 26 switches both to the
 * runtime class's simple name.
 */
abstract class HeliumSupport(@JvmField val variant: Int) {

    companion object {
        /**
         * This is one process-wide mutable slot shared by every caller of the companion. It starts
         * as null, so readers must handle the unset case, and a later assignment replaces the
         * earlier one for everyone.
         */
        @JvmField
        var scheduledExecutor: ScheduledExecutorService? = null

        /**
         * Builds the current user identity from persisted preferences and the caller's arguments,
         * then publishes it in UserIdentity.current as the very last step. Each persisted value
         * uses zero, or a missing key, to mean "not stored yet". Each is written back with
         * apply(), which queues the disk write and returns without waiting for it.
         */
        @JvmStatic
        fun initializeIdentity(context: Context, userId: String?, traits: HeliumUserTraits?) {
            // Mode 0 is Context.MODE_PRIVATE. Every key read or written by this method lives in
            // this one preferences file.
            val sharedPreferences = context.applicationContext
                .getSharedPreferences("com.velnelia.sdk.identity", 0)
            // The install time found below is stored on this shared runtime config, not on the
            // identity that is built later.
            val config = HeliumRuntime.config

            // get the package first install time
            var firstInstallTime = sharedPreferences.getLong("heliumFirstInstallTime", 0L)
            // Zero means nothing is cached yet. The first call asks PackageManager and persists
            // the answer, and later calls reuse it. Any exception yields null on the config and
            // leaves the preference unset, so the lookup is tried again on the next call.
            val installTime: Long? = try {
                if (firstInstallTime == 0L) {
                    firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                    val editor = sharedPreferences.edit()
                    editor.putLong("heliumFirstInstallTime", firstInstallTime)
                    editor.apply()
                }
                firstInstallTime
            } catch (e: Exception) {
                Log.e("Helium", "Package information could not be fetched")
                null
            }
            config.firstInstallTime = installTime

            // The same store instance is handed to the identity and, when the caller supplied
            // traits, receives them at the end.
            val traitsStore = e0_2(sharedPreferences)

            // set user traits
            val resolvedTraits: HeliumUserTraits
            // Traits given by the caller win outright. Persisted traits are consulted only when
            // the argument is null, and the two sets are never merged.
            if (traits == null) {
                // restore the traits persisted by an earlier session
                var cachedTraits: HeliumUserTraits? = null
                // The cached traits are a JSON object string. If it fails to decode, is not an
                // object, or holds a value that toTraitArgument cannot convert, cachedTraits stays
                // null, so one bad entry discards the whole cached map. Example:
                // {"plan":"pro","age":30} gives two arguments when both convert; if age fails, the
                // result is empty traits.
                val stored = sharedPreferences.getString("heliumUserTraits", null)
                if (stored != null) {
                    try {
                        val decoded = JsonCodec.instance.decode(stored, kotlinx.serialization.json.JsonElement.serializer())
                        val jsonObject = decoded as? kotlinx.serialization.json.JsonObject
                        if (jsonObject != null) {
                            // LinkedHashMap, presized to the entry count, keeps the stored key
                            // order in the rebuilt traits.
                            val arguments = LinkedHashMap<String, HeliumUserTraitsArgument>(jsonObject.size)
                            var complete = true
                            for ((key, value) in jsonObject.entries) {
                                val argument = InteropUtils.toTraitArgument(value)
                                if (argument == null) {
                                    complete = false
                                    break
                                }
                                arguments[key] = argument
                            }
                            if (complete) {
                                cachedTraits = HeliumUserTraits(arguments)
                            }
                        }
                    } catch (e: Exception) {
                        // unreadable cached traits are ignored
                    }
                }
                // With nothing usable cached, the identity still receives a non-null traits object
                // with no entries.
                resolvedTraits = cachedTraits ?: HeliumUserTraits(emptyMap())
            } else {
                resolvedTraits = traits
            }

            val initialUserId = UserIdentity.initialUserId
            // A fresh random id is drawn on every call; nothing in this method stores it.
            val personaId = IdGenerator.randomId("toString(...)")
            // This is read before the identity is constructed or setUserId runs, so it reflects
            // whether the key existed on entry. A user counts as new until that key is present.
            val isNewUser = !sharedPreferences.contains("heliumPersistentUserId")

            // Same zero-as-unset scheme as the install time. The first call records the current
            // wall-clock milliseconds and later calls return that stored value. If saving fails,
            // firstSeenTime is null for this call only.
            val storedFirstSeen = sharedPreferences.getLong("heliumFirstSeenTime", 0L)
            val firstSeenTime: Long? = if (storedFirstSeen != 0L) {
                storedFirstSeen
            } else {
                try {
                    val currentTimeMillis = System.currentTimeMillis()
                    val editor = sharedPreferences.edit()
                    editor.putLong("heliumFirstSeenTime", currentTimeMillis)
                    editor.apply()
                    currentTimeMillis
                } catch (e: Exception) {
                    Log.e("Helium", "First seen could not be saved")
                    null
                }
            }

            // The seed is drawn from 1..100 inclusive, so a stored seed can never be mistaken for
            // the 0 that means "no seed yet". Once stored it stays fixed across launches: a user
            // who drew 42 keeps 42.
            val storedSeed = sharedPreferences.getInt("heliumUserSeed", 0)
            val userSeed: Int? = if (storedSeed != 0) {
                storedSeed
            } else {
                try {
                    val seed = (1..100).random()
                    val editor = sharedPreferences.edit()
                    editor.putInt("heliumUserSeed", seed)
                    editor.apply()
                    seed
                } catch (e: Exception) {
                    Log.e("Helium", "User seed could not be saved")
                    null
                }
            }

            // create identity
            val userState = HeliumConfigurationUserState(isNewUser, firstSeenTime, userSeed)
            // Argument order must match UserIdentity's constructor; currentIdentity builds its
            // fallback with the same six positions.
            val identity = UserIdentity(sharedPreferences, resolvedTraits, userState, initialUserId, personaId, traitsStore)

            // set app bundle & save values
            identity.bundleId = context.packageName
            // setUserId is skipped entirely for a null userId.
            if (userId != null) {
                identity.setUserId(userId)
            }
            // Only caller-supplied traits are sent to the store. Traits restored from the
            // preferences are not written back.
            if (traits != null) {
                traitsStore.b(resolvedTraits)
            }

            // Publishing last means UserIdentity.current still holds the previous identity, or
            // null, while the steps above run. Until this assignment, currentIdentity returns a
            // throwaway default.
            UserIdentity.current = identity
        }

        // Converts an ISO-8601 period such as "P7D" or "P1M" to an approximate number of days
        @JvmStatic
        fun parsePeriodDays(str: String): Int {
            // Matching is case-sensitive and understands only a single number followed by one
            // unit. "P7D" gives 7, "P2W" 14, "P3M" 90 and "P1Y" 365. "P1Y2M" leaves "1Y2" after
            // the suffix is removed, so parseInt throws and the result is 0. The same result comes
            // from "P", "p7d" and "PT5H".
            if (str.startsWith("P", false)) {
                val substring = str.substring(1)
                try {
                    if (substring.endsWith("D", false)) {
                        // parseInt accepts a leading sign, so "P-3D" yields -3.
                        return Integer.parseInt(substring.removeSuffix("D"))
                    }
                    if (substring.endsWith("W", false)) {
                        return Integer.parseInt(substring.removeSuffix("W")) * 7
                    }
                    if (substring.endsWith("M", false)) {
                        return Integer.parseInt(substring.removeSuffix("M")) * 30
                    }
                    if (substring.endsWith("Y", false)) {
                        return Integer.parseInt(substring.removeSuffix("Y")) * 365
                    }
                } catch (_: NumberFormatException) {
                }
            }
            // Zero is also the result for every unrecognised input, so a caller cannot tell "P0D"
            // from malformed text.
            return 0
        }

        /**
         * Forwards to RequestRunner.run with a new SwitchDelegate(23) and the caller's
         * continuation. Whatever run returns is passed back unchanged; nothing is awaited or
         * wrapped here.
         */
        @JvmStatic
        fun executeRequest(objectRecord: RequestRunner, image: RunRequest, continuation: ResumeHandle): Any? {
            return objectRecord.run(image, SwitchDelegate(23), continuation)
        }

        /**
         * Completes the sink exactly once. A successful Status delivers h5 as the result. Any
         * other Status is turned into an exception by StatusExceptions.fromStatus and delivered as
         * the error, and h5 is ignored.
         */
        @JvmStatic
        fun completeWithStatus(
            result: Status,
            h5: Any?,
            sink: ResultSink
        ) {
            if (result.isSuccess) {
                sink.setResult(h5)
                return
            }
            sink.setError(StatusExceptions.fromStatus(result))
        }

        /**
         * Resolves theme colors from the app's customization and provides them to content. When
         * configModules or customization is missing, the colors already provided by an enclosing
         * ThemeColorPalettes.localColors are reused, so content always receives a ThemeColors
         * value.
         */
        @JvmStatic
        fun provideTheme(appConfig: AppConfig, content: ComposableContent, composer: Composer?, changed: Int) {
            val composerImpl = composer as ComposerImpl
            // The keys passed to startRestartGroup and startReplaceGroup identify positions in the
            // composition. Changing one makes the runtime treat the group as new and drop any
            // state remembered under it.
            composerImpl.startRestartGroup(180143044)
            // Skip test. appConfig's field (bits 1-3) gets 4 when its instance changed and 2 when
            // not; content's field comes only from the caller's changed. Masking with 0x13 keeps
            // bit 0 (forced recomposition) and the "same" bit of both fields, so 18 means both are
            // unchanged and nothing is forced. Example: changed = 0x10 with appConfig unchanged
            // gives 0x12, which masks to 18 and skips.
            if ((((if (composerImpl.changedInstance(appConfig)) 4 else 2) or changed) and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val modules: ConfigModules? = appConfig.configModules
                val customization: CustomizationModel? = modules?.customization
                // This replace group wraps the optional customization branch, so compositions with
                // and without customization keep the same group layout for the code after it.
                composerImpl.startReplaceGroup(-1126602089)
                var themeColors: ThemeColors?
                if (customization == null) {
                    themeColors = null
                } else {
                    val mode = ThemeModeStore.current()
                    composerImpl.startReplaceGroup(-1126603219)
                    // DARK and LIGHT override the device setting. SYSTEM follows the system dark
                    // setting, which is read inside its own replace group because it is a
                    // composable read.
                    val isLight = when (mode) {
                        ThemeMode.DARK -> false
                        ThemeMode.LIGHT -> true
                        ThemeMode.SYSTEM -> !FoundationModifiers.isSystemDark(composerImpl)
                    }
                    composerImpl.endGroup(false)

                    // Action colors always come from the customization, each resolved from its
                    // light and dark variant. They later serve as fallbacks for missing contrast
                    // colors.
                    val actionBackground = n.q0(ColorResolver.resolve(customization.action.backgroundColor, customization.action.backgroundColorDark, composerImpl), 1.0f)
                    val actionForeground = n.q0(ColorResolver.resolve(customization.action.foregroundColor, customization.action.foregroundColorDark, composerImpl), 1.0f)

                    // Light mode uses only actionContrastWhite. Dark mode prefers
                    // actionContrastDark and falls back to actionContrastWhite. When the chosen
                    // model is null, each contrast color takes the matching action color: dark
                    // mode with neither model set uses actionBackground and actionForeground.
                    var contrastColors: CustomizationColorsModel?
                    if (isLight) {
                        contrastColors = customization.actionContrastWhite
                    } else {
                        contrastColors = customization.actionContrastDark
                        if (contrastColors == null) {
                            contrastColors = customization.actionContrastWhite
                        }
                    }

                    composerImpl.startReplaceGroup(-1126573736)
                    // Each nullable lookup sits in its own replace group, which keeps group
                    // positions stable whether or not the contrast model exists.
                    val contrastBackgroundValue: ColorValue? = if (contrastColors == null) {
                        null
                    } else {
                        ColorValue(n.q0(ColorResolver.resolve(contrastColors.backgroundColor, contrastColors.backgroundColorDark, composerImpl), 1.0f))
                    }
                    composerImpl.endGroup(false)
                    val contrastBackground = contrastBackgroundValue?.value ?: actionBackground

                    composerImpl.startReplaceGroup(-1126564648)
                    val contrastForegroundValue: ColorValue? = if (contrastColors == null) {
                        null
                    } else {
                        ColorValue(n.q0(ColorResolver.resolve(contrastColors.foregroundColor, contrastColors.foregroundColorDark, composerImpl), 1.0f))
                    }
                    composerImpl.endGroup(false)
                    val contrastForeground = contrastForegroundValue?.value ?: actionForeground

                    val headerBackground = n.q0(ColorResolver.resolve(customization.header.backgroundColor, customization.header.backgroundColorDark, composerImpl), 1.0f)
                    val headerForeground = n.q0(ColorResolver.resolve(customization.header.foregroundColor, customization.header.foregroundColorDark, composerImpl), 1.0f)

                    // Only the base palette differs between the two modes; the six customized
                    // colors are applied on top of lightColors() or darkColors().
                    themeColors = if (isLight) {
                        ThemeColors.create(ThemeColorPalettes.lightColors(), actionBackground, actionForeground, contrastBackground, contrastForeground, headerBackground, headerForeground)
                    } else {
                        ThemeColors.create(ThemeColorPalettes.darkColors(), actionBackground, actionForeground, contrastBackground, contrastForeground, headerBackground, headerForeground)
                    }
                }
                composerImpl.endGroup(false)

                composerImpl.startReplaceGroup(-1126603305)
                // Fallback used when there is no customization: the value provided by an enclosing
                // theme is consumed. Nesting provideTheme without customization therefore passes
                // the outer colors through unchanged.
                if (themeColors == null) {
                    composerImpl.startReplaceGroup(159743073)
                    themeColors = composerImpl.consume(ThemeColorPalettes.localColors) as ThemeColors
                    composerImpl.endGroup(false)
                }
                composerImpl.endGroup(false)

                ThemeProvider.provide(themeColors, null, null, content, composerImpl, 3072, 6)
            }
            // A null scope means the runtime needs no restart for this group. Otherwise the
            // recorded lambda lets it recompose just this call with the same appConfig, content
            // and original changed flags.
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ThemeRestartLambda(appConfig, content, changed, 3)
            }
        }

        /**
         * Renders a box that holds the scope's children. It also passes props.expanded,
         * onDismissRequest, a container color, an elevation and the "items" slot content to
         * SheetComposables.DialogContent.
         */
        @JvmStatic
        fun dropdownMenu(
            scope: ContentScope,
            props: DropdownMenuProps,
            onDismissRequest: Function0<*>,
            composer: Composer?,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-2145409353)
            // For scope, the 8 bit of changed selects the comparison: equality through changed()
            // when clear, identity through changedInstance() when set. Each argument owns a 3-bit
            // field: scope bits 1-3, props 4-6, onDismissRequest 7-9. A changed value sets 4, 32
            // or 256 and an unchanged one 2, 16 or 128; fields the caller already filled are kept
            // as given.
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismissRequest)) 256 else 128)
            }

            // 0x93 keeps the force bit plus the three "same" bits. 146 (0x92) means all three
            // arguments are unchanged and no recomposition is forced.
            if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // itemsSlot is null when the holder has no "items" slot; the content lambda
                // captures it as it is.
                val itemsSlot: SlotView? = SlotLookupHolder.find("items", scope.functionHolder)

                val modifier = ModifierBuilder.build(props.modifiers, scope.view, scope.eventEmitter, scope.appContext, composerImpl, 64)

                // The box's measure policy, composition locals, compound key hash and materialized
                // modifier are all computed before its node opens and written into it right after.
                val measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(modifier, composerImpl)
                val factory = NodeSetters.factory

                // A node is created only while the composer is inserting new content. On
                // recomposition the existing node is reused and the setters below update it. This
                // call pairs with the endGroup(true) after DialogContent.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }

                // Each setNode applies one value through its setter. Together they give the node
                // its measure policy, locals, key hash and modifier, and applyNode runs the attach
                // step in between.
                ComposeRuntime.setNode(measurePolicy, NodeSetters.measurePolicySetter, composerImpl)
                ComposeRuntime.setNode(localMap, NodeSetters.localMapSetter, composerImpl)
                ComposeRuntime.setNode(keyHash, NodeSetters.keyHashSetter, composerImpl)
                ComposeRuntime.applyNode(composerImpl, NodeSetters.attachEffect)
                ComposeRuntime.setNode(materialized, NodeSetters.modifierSetter, composerImpl)

                var menuColor: ColorValue? = null
                val childrenScope = UIComposableScope(null, null, null, 15)
                // The callback is created once and remembered, so renderChildren receives the same
                // instance on every recomposition instead of a new object that would count as a
                // change.
                composerImpl.startReplaceGroup(1849434622)
                var remembered = composerImpl.rememberedValue()
                if (remembered === ComposerCompanion.empty) {
                    remembered = IndexedCallback(24)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onChildEvent = remembered as Function1<*, *>
                composerImpl.endGroup(false)
                // (dirty shl 6) and 0x380 copies scope's 3-bit dirty field from bits 1-3 into bits
                // 7-9 of the flags passed to renderChildren.
                scope.renderChildren(childrenScope, onChildEvent, composerImpl, ((dirty shl 6) and 0x380) or 0x230)

                // A non-null props.color sets the container color. Otherwise the surface color
                // token from the current scheme is used.
                val color: Color? = props.color
                if (color != null) {
                    menuColor = n.Q(color)
                }
                composerImpl.startReplaceGroup(2105690346)
                val containerColor: Long = if (menuColor == null) {
                    ColorTokens.resolve(KeyboardActions.surfaceToken, composerImpl)
                } else {
                    menuColor.value
                }
                composerImpl.endGroup(false)

                // props.shadowElevation is used when set; MenuDefaults.shadowElevation is the
                // fallback.
                val elevation = props.shadowElevation ?: MenuDefaults.shadowElevation

                // (dirty shr 3) and 0x70 moves onDismissRequest's field from bits 7-9 to bits 4-6,
                // matching its second position in DialogContent.
                SheetComposables.DialogContent(
                    props.expanded,
                    onDismissRequest,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    containerColor,
                    0.0f,
                    elevation,
                    ComposableLambdas.remember(-10723092, SlotContentLambda(itemsSlot, 6), composerImpl),
                    composerImpl,
                    (dirty shr 3) and 0x70,
                    1404
                )

                // Closes the box node opened by startReusableNode.
                composerImpl.endGroup(true)
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // The restart lambda reruns dropdownMenu with the caller's original changed value,
                // not the computed dirty bits.
                restartScope.block = DropdownRestartLambda(changed, 1, scope, props, onDismissRequest)
            }
        }

        /**
         * Renders a list item. Its colors come from props.colors with theme defaults as fallback,
         * and its five content slots come from the scope's function holder.
         */
        @JvmStatic
        fun listItem(scope: ContentScope, props: ListItemProps, composer: Composer?, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1333864526)
            val dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }

            // Same dirty scheme as dropdownMenu but for two arguments: 18 after masking with 0x13
            // means scope and props are both unchanged and nothing is forced.
            if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.changedInstance(props)) 32 else 16) else dirty) and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val modifiers = props.modifiers
                val view = scope.view
                val functionHolder: ComposeFunctionHolder = scope.functionHolder
                val modifier = ModifierBuilder.build(modifiers, view, scope.eventEmitter, scope.appContext, composerImpl, 64)

                val colorSchemeLocal = MaterialLocals.colorScheme
                // Defaults are read from the color scheme in MaterialLocals. Every field of
                // props.colors is optional, and a null colors object yields all six defaults.
                val defaultColors = ListItemDefaults.colors((composerImpl.consume(colorSchemeLocal) as ColorSchemeHolder).scheme)

                val colors: ListItemColors? = props.colors
                // The six container and content colors share one pattern. The field is read only
                // when props.colors is non-null and passed through n.Q; a null result falls back
                // to the matching default.
                val containerValue = n.Q(if (colors != null) colors.containerColor else null)
                var containerColor = containerValue?.value ?: defaultColors.containerColor

                val contentColors: ListItemColors? = props.colors
                val contentValue = n.Q(if (contentColors != null) contentColors.contentColor else null)
                val contentColor = contentValue?.value ?: defaultColors.contentColor

                val leadingColors: ListItemColors? = props.colors
                val leadingValue = n.Q(if (leadingColors != null) leadingColors.leadingContentColor else null)
                val leadingColor = leadingValue?.value ?: defaultColors.leadingContentColor

                val trailingColors: ListItemColors? = props.colors
                val trailingValue = n.Q(if (trailingColors != null) trailingColors.trailingContentColor else null)
                val trailingColor = trailingValue?.value ?: defaultColors.trailingContentColor

                val supportingColors: ListItemColors? = props.colors
                val supportingValue = n.Q(if (supportingColors != null) supportingColors.supportingContentColor else null)
                val supportingColor = supportingValue?.value ?: defaultColors.supportingContentColor

                val overlineColors: ListItemColors? = props.colors
                val overlineValue = n.Q(if (overlineColors != null) overlineColors.overlineContentColor else null)
                val overlineColor = overlineValue?.value ?: defaultColors.overlineContentColor

                // 16L is the packed value of an unspecified color; those fall back to the theme defaults
                val unspecified = ColorValue.unspecified
                // A second default set is read from the same scheme and used as the fallback in
                // the checks below.
                val fallback = ListItemDefaults.colors((composerImpl.consume(colorSchemeLocal) as ColorSchemeHolder).scheme)
                if (containerColor == 16L) {
                    containerColor = fallback.containerColor
                }
                val resolvedContent = if (contentColor == 16L) fallback.contentColor else contentColor
                val resolvedLeading = if (leadingColor == 16L) fallback.leadingContentColor else leadingColor
                val resolvedTrailing = if (trailingColor != 16L) trailingColor else fallback.trailingContentColor
                val resolvedOverline = if (overlineColor == 16L) fallback.overlineContentColor else overlineColor
                val resolvedSupporting = if (supportingColor == 16L) fallback.supportingContentColor else supportingColor
                // The disabled, selected and dragged colors take ColorValue.unspecified unless it
                // equals 16L; in that case each takes the matching fallback default. props has no
                // way to set these eighteen colors.
                val disabledContainer = if (unspecified != 16L) unspecified else fallback.disabledContainerColor
                val disabledContent = if (unspecified != 16L) unspecified else fallback.disabledContentColor
                val disabledLeading = if (unspecified != 16L) unspecified else fallback.disabledLeadingContentColor
                val disabledTrailing = if (unspecified != 16L) unspecified else fallback.disabledTrailingContentColor
                val disabledOverline = if (unspecified != 16L) unspecified else fallback.disabledOverlineContentColor
                val disabledSupporting = if (unspecified != 16L) unspecified else fallback.disabledSupportingContentColor
                val selectedContainer = if (unspecified != 16L) unspecified else fallback.selectedContainerColor
                val selectedContent = if (unspecified != 16L) unspecified else fallback.selectedContentColor
                val selectedLeading = if (unspecified != 16L) unspecified else fallback.selectedLeadingContentColor
                val selectedTrailing = if (unspecified != 16L) unspecified else fallback.selectedTrailingContentColor
                val selectedOverline = if (unspecified != 16L) unspecified else fallback.selectedOverlineContentColor
                val selectedSupporting = if (unspecified != 16L) unspecified else fallback.selectedSupportingContentColor
                val draggedContainer = if (unspecified != 16L) unspecified else fallback.draggedContainerColor
                val draggedContent = if (unspecified != 16L) unspecified else fallback.draggedContentColor
                val draggedLeading = if (unspecified != 16L) unspecified else fallback.draggedLeadingContentColor
                val draggedTrailing = if (unspecified != 16L) unspecified else fallback.draggedTrailingContentColor
                val draggedOverline = if (unspecified != 16L) unspecified else fallback.draggedOverlineContentColor
                val draggedSupporting = if (unspecified != 16L) unspecified else fallback.draggedSupportingContentColor
                // Argument order must match ListItemColorSet's constructor: the container and five
                // content colors, then disabled, selected and dragged groups of six each, 24 in
                // all.
                val listColors = ListItemColorSet(
                    containerColor,
                    resolvedContent,
                    resolvedLeading,
                    resolvedTrailing,
                    resolvedOverline,
                    resolvedSupporting,
                    disabledContainer,
                    disabledContent,
                    disabledLeading,
                    disabledTrailing,
                    disabledOverline,
                    disabledSupporting,
                    selectedContainer,
                    selectedContent,
                    selectedLeading,
                    selectedTrailing,
                    selectedOverline,
                    selectedSupporting,
                    draggedContainer,
                    draggedContent,
                    draggedLeading,
                    draggedTrailing,
                    draggedOverline,
                    draggedSupporting
                )

                // A missing slot comes back null. The headline lambda is remembered even when its
                // slot is null. The other four slots become null content when absent.
                val headlineSlot = SlotLookupHolder.find("headlineContent", functionHolder)
                val overlineSlot = SlotLookupHolder.find("overlineContent", functionHolder)
                val supportingSlot = SlotLookupHolder.find("supportingContent", functionHolder)
                val leadingSlot = SlotLookupHolder.find("leadingContent", functionHolder)
                val trailingSlot = SlotLookupHolder.find("trailingContent", functionHolder)

                val headlineContent = ComposableLambdas.remember(1634643600, SlotItemLambda(headlineSlot, 6), composerImpl)
                // Each optional slot has its own replace group, so a slot appearing or
                // disappearing does not shift the remembered lambdas of the others.
                composerImpl.startReplaceGroup(-1943505636)
                val overlineContent = if (overlineSlot == null) null else ComposableLambdas.remember(678565717, SlotItemLambda(overlineSlot, 7), composerImpl)
                composerImpl.endGroup(false)
                composerImpl.startReplaceGroup(-1943500772)
                val supportingContent = if (supportingSlot == null) null else ComposableLambdas.remember(-1224894378, SlotItemLambda(supportingSlot, 8), composerImpl)
                composerImpl.endGroup(false)
                composerImpl.startReplaceGroup(-1943496100)
                val leadingContent = if (leadingSlot == null) null else ComposableLambdas.remember(1166612823, SlotItemLambda(leadingSlot, 9), composerImpl)
                composerImpl.endGroup(false)
                composerImpl.startReplaceGroup(-1943491364)
                val trailingContent = if (trailingSlot == null) null else ComposableLambdas.remember(-736847272, SlotItemLambda(trailingSlot, 10), composerImpl)
                composerImpl.endGroup(false)

                // Tonal and shadow elevation each fall back to ListItemDefaults.elevation when
                // props leaves them null.
                val elevation1 = props.tonalElevation ?: ListItemDefaults.elevation
                val shadowElevation = props.shadowElevation

                ListItemRenderer.listItem(
                    headlineContent,
                    modifier,
                    overlineContent,
                    supportingContent,
                    leadingContent,
                    trailingContent,
                    listColors,
                    elevation1,
                    shadowElevation ?: ListItemDefaults.elevation,
                    composerImpl,
                    6
                )
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ListItemRestartLambda(scope, props, changed, 15)
            }
        }

        /**
         * Shows prompt content wired to onEnable and onClose inside an animated visibility. That
         * visibility is driven by a remembered boolean state that starts false.
         */
        @JvmStatic
        fun animatedPrompt(onEnable: Function0<*>, onClose: Function0<*>, composer: Composer?, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-2004591797)
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(onEnable)) 4 else 2) or changed
            } else {
                changed
            }
            if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.changedInstance(onClose)) 32 else 16) else dirty) and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceGroup(-633266491)
                // The visibility state is created once and survives recomposition. It starts
                // false, so the content begins hidden.
                var rememberedState = composerImpl.rememberedValue()
                val empty = ComposerCompanion.empty
                if (rememberedState === empty) {
                    rememberedState = ComposeRuntime.mutableStateOf(false)
                    composerImpl.updateRememberedValue(rememberedState)
                }
                val visible = rememberedState as MutableStateValue
                composerImpl.endGroup(false)

                composerImpl.startReplaceGroup(-633262429)
                // The effect is remembered together with the same state object. launchedEffect is
                // keyed on Unit, which never changes, so recompositions do not restart it.
                var rememberedEffect = composerImpl.rememberedValue()
                if (rememberedEffect === empty) {
                    rememberedEffect = VisibilityEffect(visible, null, 3)
                    composerImpl.updateRememberedValue(rememberedEffect)
                }
                val showEffect = rememberedEffect as Function2<*, *, *>
                composerImpl.endGroup(false)
                ComposeRuntime.launchedEffect(Unit, showEffect, composerImpl)

                // Only the enter transition is set: a 300 ms linear fade-in starting from alpha 0.
                // The remaining transition arguments are left at their defaults.
                AnimatedVisibilities.animatedVisibility(
                    visible.value as Boolean,
                    null,
                    EnterTransitions.fadeIn(AnimationSpecs.tween(300, 0, Easings.linear, 2), 0.0f, 2),
                    null,
                    null,
                    ComposableLambdas.remember(1923339635, PromptContentLambda(onEnable, onClose, 9), composerImpl),
                    composerImpl,
                    196608,
                    26
                )
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // The restart lambda carries both callbacks and the original changed value.
                restartScope.block = UiRenderLambda(onEnable, onClose, changed, 26)
            }
        }

        /**
         * Shows a card titled cardTitle whose body lists the tickets, with onTicketClick handed to
         * the list lambda. The card call receives only the title and that content.
         */
        @JvmStatic
        fun ticketsCard(
            attachView: UiModifier?,
            cardTitle: String,
            tickets: List<*>,
            onTicketClick: Function1<*, *>?,
            composer: Composer?,
            changed: Int
        ) {
            var cardModifier = attachView
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1214351394)
            // or 6 pre-marks attachView's field, so it is never compared. The title is compared by
            // equality, but the list and the callback by identity, so a new list with equal
            // contents still counts as changed.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(cardTitle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(tickets)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onTicketClick)) 2048 else 1024)
            }

            // 0x493 keeps the force bit and the "same" bit of all four fields; 1170 (0x492) means
            // nothing changed and nothing is forced.
            if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                MediaUtils.card(
                    cardTitle,
                    ComposableLambdas.remember(1499488214, TicketListLambda(1, tickets, onTicketClick), composerImpl),
                    composerImpl,
                    (dirty and 0x70) or ((dirty and 0xe) or 0x180)
                )
                // After the card is composed, the modifier handed to the restart lambda becomes
                // the empty companion modifier. When the call is skipped, the caller's attachView
                // is kept.
                cardModifier = UiModifierCompanion.instance
            }
            val resultModifier = cardModifier
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = TicketsCardRestartLambda(resultModifier, cardTitle, tickets, onTicketClick, changed, 1)
            }
        }

        /**
         * Renders a full-width row with rounded corners and a border. The row holds an info icon,
         * an 8-unit gap and HTML-formatted text in the theme's body style.
         */
        @JvmStatic
        fun infoBanner(text: String, attachModifier: UiModifier?, composer: Composer?, changed: Int, defaults: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1272749637)
            var dirty = if ((changed and 6) == 0) {
                changed or (if (composerImpl.changed(text)) 4 else 2)
            } else {
                changed
            }
            // Bit 2 of defaults means attachModifier was omitted. Its dirty field is then forced
            // to 0x30 without comparison, and the empty companion modifier is used instead.
            val modifierDefault = defaults and 2
            var bannerModifier = attachModifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(attachModifier)) 32 else 16)
            }

            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val companion = UiModifierCompanion.instance
                if (modifierDefault != 0) {
                    bannerModifier = companion
                }
                // One shape serves both background and border, so they follow the same corner
                // radius of 20. The padding is 16 and 12, and 16 is reused as the icon size.
                val shape = Shapes.rounded(20f)
                val arrangement = Arrangements.start
                val alignment = Alignments.alignTop
                val bordered = FoundationModifiers.border(
                    FoundationModifiers.background(PaddingModifiers.fillMaxWidth(bannerModifier, 1.0f), IntercomThemeAccess.colors(composerImpl).cardColors.background, shape),
                    1,
                    IntercomThemeAccess.colors(composerImpl).borderColor,
                    shape
                )
                val spacing = 16f
                val padded = LayoutModifiers.padding(bordered, spacing, 12f)
                val rowPolicy = EnterTransitionConverter.rowMeasurePolicy(arrangement, alignment, composerImpl, 54)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(padded, composerImpl)
                val factory = NodeSetters.factory

                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }

                ComposeRuntime.setNode(rowPolicy, NodeSetters.measurePolicySetter, composerImpl)
                ComposeRuntime.setNode(localMap, NodeSetters.localMapSetter, composerImpl)
                ComposeRuntime.setNode(keyHash, NodeSetters.keyHashSetter, composerImpl)
                ComposeRuntime.applyNode(composerImpl, NodeSetters.attachEffect)
                ComposeRuntime.setNode(materialized, NodeSetters.modifierSetter, composerImpl)

                IconDisplay.icon(
                    PainterResources.painter(R.drawable.intercom_ic_info_filled, composerImpl, 0),
                    null,
                    PaddingModifiers.size(companion, spacing),
                    IntercomThemeAccess.colors(composerImpl).iconTint,
                    composerImpl,
                    440,
                    0
                )
                LayoutModifiers.spacer(PaddingModifiers.width(companion, 8f), composerImpl)

                val textAlignment = VerticalAlignModifier(Alignments.alignCenterVertically)
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY. The resulting Spanned is converted to
                // annotated text with the current LocalContext, so markup in text renders as
                // styling rather than literal tags.
                val spanned: Spanned = Html.fromHtml(text, 0)
                TextDisplay.annotatedText(
                    HtmlText.toAnnotated(spanned, composerImpl.consume(LocalContext) as Context),
                    textAlignment,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    IntercomThemeAccess.typography(composerImpl).bodyStyle,
                    composerImpl,
                    0,
                    0,
                    262140
                )
                // Closes the row node opened by startReusableNode.
                composerImpl.endGroup(true)
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // bannerModifier holds the resolved modifier, so a restart after a defaulted call
                // passes the companion back in while defaults still carries bit 2.
                restartScope.block = InfoBannerRestartLambda(text, bannerModifier, changed, defaults, 1)
            }
        }

        /**
         * Draws a column containing a 56-high clickable bar and an optional divider. The bar holds
         * an optional navigation button, one avatar or a stack of up to three, a weighted title
         * with an optional subtitle, and an optional trailing slot. A side effect built from the
         * Activity's window and titleColor runs when a window is found.
         */
        @JvmStatic
        fun conversationTopBar(
            modifier: UiModifier?,
            attachTitle: String,
            attachSubtitle: String?,
            attachTokens: Int?,
            attachFeatures: List<*>,
            attachCta: Function0<*>?,
            attachClickableImageResId: Int?,
            enableKeyboardAccessory: Boolean,
            rippleColor: Long,
            backgroundColor: Long,
            chipColor: Long,
            onToolbarTap: Function0<*>?,
            toolbarDelegate: RowSlot?,
            composer: Composer?,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Mutable copies let the defaults below replace arguments; the restart lambda receives
            // these resolved values.
            var subtitle = attachSubtitle
            var subtitleIcon = attachTokens
            var features = attachFeatures
            var navigationIcon = attachClickableImageResId
            var showIndicator = enableKeyboardAccessory
            var barBackground = rippleColor
            var titleColor = backgroundColor
            var subtitleColor = chipColor
            var trailing = toolbarDelegate

            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1160200926)
            // Each argument has a 3-bit field after the force bit. changed covers modifier through
            // backgroundColor (ten fields, the last at bits 28-30). changed1 covers chipColor,
            // onToolbarTap and toolbarDelegate. or 6 pre-marks the modifier's field so it is never
            // compared.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(attachTitle)) 32 else 16)
            }
            // Defaults bits map to parameters: 4 subtitle, 8 subtitle icon, 0x10 features, 0x40
            // navigation icon, 0x80 indicator, 0x100 bar background, 0x200 title color, 0x400
            // subtitle color, 0x800 tap and 0x1000 trailing slot. A defaulted field gets both
            // bits, e.g. 0x180. That keeps its "same" bit set, so it never blocks skipping.
            val subtitleDefault = defaults and 4
            if (subtitleDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(attachSubtitle)) 256 else 128)
            }
            val subtitleIconDefault = defaults and 8
            if (subtitleIconDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(attachTokens)) 2048 else 1024)
            }
            val featuresDefault = defaults and 0x10
            if (featuresDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(attachFeatures)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(attachCta)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                // For the navigation icon and the three color parameters, a defaulted argument is
                // reported as unchanged without any comparison, because its real value is computed
                // later.
                dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.changed(attachClickableImageResId)) 1048576 else 524288)
            }
            val indicatorDefault = defaults and 0x80
            if (indicatorDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changedBoolean(enableKeyboardAccessory)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if ((defaults and 0x100) == 0 && composerImpl.changedLong(rippleColor)) 67108864 else 33554432)
            }
            var dirtyLow = if ((changed and 0x30000000) == 0) {
                dirty or (if ((defaults and 0x200) == 0 && composerImpl.changedLong(backgroundColor)) 536870912 else 268435456)
            } else {
                dirty
            }
            var dirtyHigh = if ((changed1 and 6) == 0) {
                (if ((defaults and 0x400) == 0 && composerImpl.changedLong(chipColor)) 4 else 2) or changed1
            } else {
                changed1
            }
            val tapDefault = defaults and 0x800
            if (tapDefault != 0) {
                dirtyHigh = dirtyHigh or 0x30
            } else if ((changed1 and 0x30) == 0) {
                dirtyHigh = dirtyHigh or (if (composerImpl.changedInstance(onToolbarTap)) 32 else 16)
            }
            val delegateDefault = defaults and 0x1000
            if (delegateDefault != 0) {
                dirtyHigh = dirtyHigh or 0x180
            } else if ((changed1 and 0x180) == 0) {
                dirtyHigh = dirtyHigh or (if (composerImpl.changedInstance(toolbarDelegate)) 256 else 128)
            }

            val resultModifier: UiModifier?
            val titleTap: Function0<*>?
            if ((dirtyLow and 0x12492493) == 306783378 && (dirtyHigh and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
                titleTap = onToolbarTap
            } else {
                // startDefaults and endDefaults bracket the resolution of default arguments.
                composerImpl.startDefaults()
                val companion = UiModifierCompanion.instance
                val empty = ComposerCompanion.empty
                // When the force bit is set and stored defaults are still valid, arguments are
                // used exactly as passed. The fields of the four derived parameters are then
                // cleared to 0, "uncertain": bits 19-21 (navigation icon), 0x0e000000 (bar
                // background) and 0x70000000 (title color) in dirtyLow, and 0xe (chip color) in
                // dirtyHigh.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    if ((defaults and 0x40) != 0) {
                        dirtyLow = dirtyLow and 0x380000.inv()
                    }
                    if ((defaults and 0x100) != 0) {
                        dirtyLow = dirtyLow and 0xf1ffffff.toInt()
                    }
                    if ((defaults and 0x200) != 0) {
                        dirtyLow = dirtyLow and 0x8fffffff.toInt()
                    }
                    if ((defaults and 0x400) != 0) {
                        dirtyHigh = dirtyHigh and 0xe.inv()
                    }
                    resultModifier = modifier
                    titleTap = onToolbarTap
                } else {
                    // Otherwise each omitted argument takes its default: no subtitle or icon, an
                    // empty feature list, the back drawable, no indicator, header colors from the
                    // enclosing theme, a remembered no-op tap and no trailing slot.
                    if (subtitleDefault != 0) {
                        subtitle = null
                    }
                    if (subtitleIconDefault != 0) {
                        subtitleIcon = null
                    }
                    if (featuresDefault != 0) {
                        features = emptyList<Any?>()
                    }
                    if ((defaults and 0x40) != 0) {
                        navigationIcon = R.drawable.intercom_ic_back
                        dirtyLow = dirtyLow and 0x380000.inv()
                    }
                    if (indicatorDefault != 0) {
                        showIndicator = false
                    }
                    if ((defaults and 0x100) != 0) {
                        composerImpl.startReplaceGroup(159743073)
                        val themeColors = composerImpl.consume(ThemeColorPalettes.localColors) as ThemeColors
                        composerImpl.endGroup(false)
                        barBackground = themeColors.headerBackground
                        dirtyLow = dirtyLow and 0xf1ffffff.toInt()
                    }
                    if ((defaults and 0x200) != 0) {
                        composerImpl.startReplaceGroup(159743073)
                        val themeColors = composerImpl.consume(ThemeColorPalettes.localColors) as ThemeColors
                        composerImpl.endGroup(false)
                        // The title and subtitle both default to headerForeground and the bar to
                        // headerBackground, the same colors provideTheme builds from
                        // customization.
                        titleColor = themeColors.headerForeground
                        dirtyLow = dirtyLow and 0x8fffffff.toInt()
                    }
                    if ((defaults and 0x400) != 0) {
                        composerImpl.startReplaceGroup(159743073)
                        val themeColors = composerImpl.consume(ThemeColorPalettes.localColors) as ThemeColors
                        composerImpl.endGroup(false)
                        subtitleColor = themeColors.headerForeground
                        dirtyHigh = dirtyHigh and 0xe.inv()
                    }
                    if (tapDefault != 0) {
                        composerImpl.startReplaceGroup(-1152545072)
                        var rememberedTap = composerImpl.rememberedValue()
                        // The no-op is remembered, so a defaulted tap keeps the same lambda
                        // instance across recompositions.
                        if (rememberedTap === empty) {
                            rememberedTap = NoOpAction(24)
                            composerImpl.updateRememberedValue(rememberedTap)
                        }
                        titleTap = rememberedTap as Function0<*>
                        composerImpl.endGroup(false)
                    } else {
                        titleTap = onToolbarTap
                    }
                    if (delegateDefault != 0) {
                        trailing = null
                    }
                    // Whenever defaults are resolved here, the modifier argument is replaced by
                    // the empty companion. The caller's modifier is kept only on the two skip
                    // paths.
                    resultModifier = companion
                }
                composerImpl.endDefaults()

                // tint the status bar with the title color
                val hostContext = (composerImpl.consume(LocalView) as View).context
                // When the view's context is not itself an Activity, no window is found and the
                // status bar effect is not registered.
                val activity = hostContext as? Activity
                val window: Window? = activity?.window
                composerImpl.startReplaceGroup(-1152541054)
                if (window != null) {
                    composerImpl.startReplaceGroup(369270712)
                    val windowChanged = composerImpl.changedInstance(window)
                    // titleColor's field sits in bits 28-30. The effect is rebuilt when the window
                    // instance changed or the field reports "different" (0x20000000). It is also
                    // rebuilt when the field is uncertain or unstable and changedLong detects a
                    // new color. Example: a "same" field of 0x10000000 xor 0x30000000 gives
                    // 0x20000000, which is not greater, so no comparison runs and the remembered
                    // effect is reused.
                    val shouldUpdate = ((((dirtyLow and 0x70000000) xor 0x30000000) > 536870912 && composerImpl.changedLong(titleColor)) ||
                        (dirtyLow and 0x30000000) == 536870912) or windowChanged
                    var statusBarEffect = composerImpl.rememberedValue()
                    if (shouldUpdate || statusBarEffect === empty) {
                        statusBarEffect = StatusBarEffect(window, titleColor, 2)
                        composerImpl.updateRememberedValue(statusBarEffect)
                    }
                    val applyStatusBar = statusBarEffect as Function0<*>
                    composerImpl.endGroup(false)
                    // The action is handed to sideEffect on every composition of this branch, even
                    // when the remembered object is reused.
                    ComposeRuntime.sideEffect(applyStatusBar, composerImpl)
                }
                composerImpl.endGroup(false)

                val verticalArrangement = Arrangements.top
                val horizontalAlignment = Alignments.alignStart
                // The outer column holds the bar row and the optional divider. Its modifier is the
                // empty companion, so its size comes from its children.
                val columnPolicy = ColumnLayout.measurePolicy(verticalArrangement, horizontalAlignment, composerImpl, 0)
                val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                val columnLocals = composerImpl.currentLocalMap()
                val columnModifier = ModifierMaterializer.materialize(companion, composerImpl)
                val factory = NodeSetters.factory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val measurePolicySetter = NodeSetters.measurePolicySetter
                ComposeRuntime.setNode(columnPolicy, measurePolicySetter, composerImpl)
                val localMapSetter = NodeSetters.localMapSetter
                ComposeRuntime.setNode(columnLocals, localMapSetter, composerImpl)
                val keyHashSetter = NodeSetters.keyHashSetter
                ComposeRuntime.setNode(columnKeyHash, keyHashSetter, composerImpl)
                val attachEffect = NodeSetters.attachEffect
                ComposeRuntime.applyNode(composerImpl, attachEffect)
                val modifierSetter = NodeSetters.modifierSetter
                ComposeRuntime.setNode(columnModifier, modifierSetter, composerImpl)

                // The modifier chain applies in order: fill the width of resultModifier, paint
                // barBackground as a rectangle, apply the insets, fix the height at 56 and add 4
                // of end padding. The click is added last, so the padded area is clickable too.
                val barModifier = PaddingModifiers.height(
                    LayoutModifiers.withInsets(
                        FoundationModifiers.background(PaddingModifiers.fillMaxWidth(resultModifier, 1.0f), barBackground, ColorKt.rectangleShape),
                        LayoutModifiers.insets
                    ),
                    56f
                )
                val endPadding = 4f
                val paddedBar = LayoutModifiers.paddingOf(barModifier, 0.0f, 0.0f, endPadding, 0.0f, 11)
                composerImpl.startReplaceGroup(369283809)
                // (dirtyHigh and 0x70) == 32 means titleTap's field reports a new instance, so the
                // click wrapper is rebuilt. Otherwise the remembered wrapper keeps its identity.
                val tapChanged = (dirtyHigh and 0x70) == 32
                var rememberedClick = composerImpl.rememberedValue()
                if (tapChanged || rememberedClick === empty) {
                    rememberedClick = ClickLambda(titleTap, 14)
                    composerImpl.updateRememberedValue(rememberedClick)
                }
                val onBarClick = rememberedClick as Function0<*>
                composerImpl.endGroup(false)
                val clickableBar = FoundationModifiers.clickable(paddedBar, false, null, onBarClick, 15)

                val centerVertically = Alignments.alignCenterVertically
                val horizontalArrangement = Arrangements.start
                val rowPolicy = EnterTransitionConverter.rowMeasurePolicy(horizontalArrangement, centerVertically, composerImpl, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocals = composerImpl.currentLocalMap()
                val rowModifier = ModifierMaterializer.materialize(clickableBar, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.setNode(rowPolicy, measurePolicySetter, composerImpl)
                ComposeRuntime.setNode(rowLocals, localMapSetter, composerImpl)
                com.google.android.gms.internal.measurement.f2_2.t(rowKeyHash, composerImpl, keyHashSetter, composerImpl, attachEffect)
                ComposeRuntime.setNode(rowModifier, modifierSetter, composerImpl)

                composerImpl.startReplaceGroup(-1851697040)
                val shownNavigationIcon: Int?
                if (attachCta != null && navigationIcon != null) {
                    shownNavigationIcon = navigationIcon
                    IconKt.iconButton(
                        attachCta,
                        null,
                        false,
                        null,
                        null,
                        ComposableLambdas.remember(-1893533585, NavIconLambda(titleColor, shownNavigationIcon), composerImpl),
                        composerImpl,
                        ((dirtyLow shr 15) and 0xe) or 0x180000,
                        62
                    )
                } else {
                    shownNavigationIcon = navigationIcon
                }
                composerImpl.endGroup(false)

                // Without a navigation button the avatar area gets 16 of leading space; with one
                // it sits directly after the button.
                val avatarSpacing = if (attachCta != null && shownNavigationIcon != null) 0f else 16f

                // A single feature is drawn as one 32-size avatar and must be an AvatarModel, or
                // the cast throws ClassCastException. Two or more are stacked, at most the first
                // three, so five features show three. An empty list draws nothing but still opens
                // an empty replace group to keep groups aligned.
                if (features.size == 1) {
                    composerImpl.startReplaceGroup(-1567427712)
                    LayoutModifiers.spacer(PaddingModifiers.width(companion, avatarSpacing), composerImpl)
                    val avatar = features.first() as AvatarModel
                    // (dirtyLow shr 12) and 0x1c00 moves showIndicator's field from bits 22-24 to
                    // bits 10-12, its fourth position in the avatar call.
                    AvatarViews.avatar(
                        PaddingModifiers.size(companion, 32f),
                        avatar,
                        null,
                        showIndicator,
                        0L,
                        null,
                        composerImpl,
                        ((dirtyLow shr 12) and 0x1c00) or 6,
                        52
                    )
                    composerImpl.endGroup(false)
                } else if (features.size > 1) {
                    composerImpl.startReplaceGroup(-1567125989)
                    LayoutModifiers.spacer(PaddingModifiers.width(companion, avatarSpacing), composerImpl)
                    AvatarStack.render(features.take(3), null, 32f, 0L, composerImpl, 384, 10)
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.startReplaceGroup(-1566915530)
                    composerImpl.endGroup(false)
                }

                LayoutModifiers.spacer(PaddingModifiers.width(companion, 8f), composerImpl)

                val rowScope = RowScopeImpl.instance
                // A weight of 1 with fill set lets the title column take all remaining row width,
                // which pushes the trailing slot to the end.
                val weighted = rowScope.weight(companion, 1.0f, true)
                val titlePolicy = ColumnLayout.measurePolicy(verticalArrangement, horizontalAlignment, composerImpl, 48)
                val titleKeyHash = composerImpl.compoundKeyHash.hashCode()
                val titleLocals = composerImpl.currentLocalMap()
                val titleModifier = ModifierMaterializer.materialize(weighted, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.setNode(titlePolicy, measurePolicySetter, composerImpl)
                ComposeRuntime.setNode(titleLocals, localMapSetter, composerImpl)
                com.google.android.gms.internal.measurement.f2_2.t(titleKeyHash, composerImpl, keyHashSetter, composerImpl, attachEffect)
                ComposeRuntime.setNode(titleModifier, modifierSetter, composerImpl)

                composerImpl.startReplaceGroup(-989585502)
                val typographyLocal = TypographyLocals.localTypography
                val titleTypography = composerImpl.consume(typographyLocal) as TypographySet
                composerImpl.endGroup(false)
                // titleStyle is copied with titleColor, and the color is also passed directly.
                // (dirtyLow shr 21) and 0x380 moves titleColor's field from bits 28-30 to bits
                // 7-9. (dirtyLow shr 3) and 0xe moves the title's field from bits 4-6 to bits 1-3.
                val titleStyle = TextStyleSpec.copyWith(titleTypography.titleStyle, titleColor, 0L, null, null, 0L, 0L, null, 16777214)
                TextDisplay.text(
                    attachTitle,
                    null,
                    titleColor,
                    0L,
                    null,
                    0L,
                    TextAlignSpec(5),
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    titleStyle,
                    composerImpl,
                    ((dirtyLow shr 21) and 0x380) or ((dirtyLow shr 3) and 0xe),
                    24960,
                    109562
                )

                composerImpl.startReplaceGroup(1212143845)
                // The subtitle row is emitted only for a non-null, non-empty subtitle, so a
                // subtitle icon is never drawn without subtitle text.
                if (subtitle != null && subtitle.length != 0) {
                    val subtitlePolicy = EnterTransitionConverter.rowMeasurePolicy(horizontalArrangement, centerVertically, composerImpl, 48)
                    val subtitleKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val subtitleLocals = composerImpl.currentLocalMap()
                    val subtitleModifier = ModifierMaterializer.materialize(companion, composerImpl)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.setNode(subtitlePolicy, measurePolicySetter, composerImpl)
                    ComposeRuntime.setNode(subtitleLocals, localMapSetter, composerImpl)
                    com.google.android.gms.internal.measurement.f2_2.t(subtitleKeyHash, composerImpl, keyHashSetter, composerImpl, attachEffect)
                    ComposeRuntime.setNode(subtitleModifier, modifierSetter, composerImpl)

                    composerImpl.startReplaceGroup(559059533)
                    if (subtitleIcon != null) {
                        // (dirtyLow shr 9) and 0xe moves the icon id's field from bits 10-12 to
                        // bits 1-3 for the painter. (dirtyHigh shl 9) and 0x1c00 moves chipColor's
                        // field to bits 10-12, the tint position.
                        IconDisplay.icon(
                            PainterResources.painter(subtitleIcon, composerImpl, (dirtyLow shr 9) and 0xe),
                            null,
                            PaddingModifiers.size(companion, 12f),
                            subtitleColor,
                            composerImpl,
                            ((dirtyHigh shl 9) and 0x1c00) or 0x1b8,
                            0
                        )
                        LayoutModifiers.spacer(PaddingModifiers.width(companion, endPadding), composerImpl)
                    }
                    composerImpl.endGroup(false)

                    composerImpl.startReplaceGroup(-989585502)
                    val subtitleTypography = composerImpl.consume(typographyLocal) as TypographySet
                    composerImpl.endGroup(false)
                    val subtitleStyle = subtitleTypography.subtitleStyle
                    // (dirtyLow shr 6) and 0xe moves the subtitle's field from bits 7-9 to bits
                    // 1-3. (dirtyHigh shl 6) and 0x380 moves chipColor's field to bits 7-9, the
                    // color position.
                    TextDisplay.text(
                        subtitle,
                        null,
                        subtitleColor,
                        0L,
                        null,
                        0L,
                        TextAlignSpec(5),
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        subtitleStyle,
                        composerImpl,
                        ((dirtyLow shr 6) and 0xe) or ((dirtyHigh shl 6) and 0x380),
                        24960,
                        109562
                    )
                    // Closes the subtitle row node. The next two calls close the subtitle replace
                    // group and then the title column node.
                    composerImpl.endGroup(true)
                }
                composerImpl.endGroup(false)
                composerImpl.endGroup(true)

                LayoutModifiers.spacer(PaddingModifiers.width(companion, 16f), composerImpl)

                composerImpl.startReplaceGroup(-1851610184)
                if (trailing != null) {
                    // (dirtyHigh shr 3) and 0x70 moves toolbarDelegate's field from bits 7-9 to
                    // bits 4-6 for render.
                    trailing.render(rowScope, composerImpl, 6 or ((dirtyHigh shr 3) and 0x70))
                }
                composerImpl.endGroup(false)
                // Closes the bar row node; the divider that follows belongs to the outer column.
                composerImpl.endGroup(true)

                composerImpl.startReplaceGroup(369375566)
                // An empty or whitespace-only title hides the divider.
                if (!attachTitle.isBlank()) {
                    Dividers.horizontal(0, 1, null, composerImpl)
                }
                composerImpl.endGroup(false)
                composerImpl.endGroup(true)
                // Carries the navigation icon actually used into the restart lambda.
                navigationIcon = shownNavigationIcon
            }

            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // The lambda captures the resolved arguments together with the original changed,
                // changed1 and defaults words.
                restartScope.block = TopBarRestartLambda(
                    resultModifier,
                    attachTitle,
                    subtitle,
                    subtitleIcon,
                    features,
                    attachCta,
                    navigationIcon,
                    showIndicator,
                    barBackground,
                    titleColor,
                    subtitleColor,
                    titleTap,
                    trailing,
                    changed,
                    changed1,
                    defaults
                )
            }
        }

        /**
         * Thin pass-through to Tracing.beginSection with the caller's section name.
         */
        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            Tracing.beginSection(sectionName)
        }

        @JvmStatic
        fun boxValue(value: Int) {
            java.lang.Integer(value)
        }

        /**
         * The canonical path is resolved first, so ".." segments and symbolic links are collapsed
         * before the parent is taken, and that resolution may itself throw IOException. The result
         * of mkdirs is ignored; success is judged by isDirectory afterwards. An existing directory
         * therefore passes, while a parent that exists as a regular file throws. A file with no
         * parent is left alone.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirectories(file: File) {
            val parentFile = file.canonicalFile.parentFile
            if (parentFile != null) {
                parentFile.mkdirs()
                if (!parentFile.isDirectory) {
                    throw IOException(ImageUtils.prefixed(file, "Unable to create parent directories of "))
                }
            }
        }

        /**
         * Recursively converts a Gson tree into plain Java values. Objects become HashMap, so key
         * order is lost. Arrays become ArrayList and JSON null becomes null. Booleans stay
         * Boolean, every number becomes Double, and other primitives become String. Example:
         * {"n":3,"a":[true,null]} becomes {n=3.0, a=[true, null]}. Integers beyond 2^53 lose
         * precision.
         */
        @JvmStatic
        fun toSerializable(element: JsonElement): Serializable? {
            if (element.isJsonObject) {
                val map = HashMap<String, Serializable?>()
                val jsonObject = element.asJsonObject
                for (key in jsonObject.keySet()) {
                    map[key] = toSerializable(jsonObject.get(key))
                }
                return map
            }
            if (element.isJsonArray) {
                val list = ArrayList<Serializable?>()
                for (arrayElement in element.asJsonArray) {
                    list.add(toSerializable(arrayElement))
                }
                return list
            }
            if (element.isJsonNull) {
                return null
            }
            if (element.isJsonPrimitive) {
                val primitive: JsonPrimitive = element.asJsonPrimitive
                if (primitive.isBoolean) {
                    return primitive.asBoolean
                }
                if (primitive.isNumber) {
                    return primitive.asNumber.toDouble()
                }
                return primitive.asString
            }
            // Reached only by JsonElement kinds outside object, array, null and primitive; their
            // JSON text is returned.
            return element.toString()
        }

        /**
         * Reads the required "count" as a long. A missing key makes get return null, so asLong
         * throws NullPointerException. That exception, a NumberFormatException from non-numeric
         * text and an IllegalStateException are all rethrown as JsonParseException with the cause
         * attached.
         */
        @JvmStatic
        fun parseResource(json: JsonObject): ResourceCount {
            try {
                val count = json.get("count").asLong
                return ResourceCount(count)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            }
        }

        /**
         * Both fields are optional: a missing key yields null through the safe call rather than an
         * exception, so {} parses to a value with two nulls.
         */
        @JvmStatic
        fun parseCellular(json: JsonObject): ExitTransitionConverter {
            try {
                val technology = json.get("technology")?.asString
                val carrierName = json.get("carrier_name")?.asString
                return ExitTransitionConverter(technology, carrierName)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            }
        }

        /**
         * duration and start are both required; the first missing or malformed one aborts parsing
         * with the same wrapping as parseResource.
         */
        @JvmStatic
        fun parseFirstByte(json: JsonObject): FirstByteTiming {
            try {
                val duration = json.get("duration").asLong
                val start = json.get("start").asLong
                return FirstByteTiming(duration, start)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type FirstByte", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type FirstByte", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type FirstByte", e)
            }
        }

        /**
         * Same contract as parseResource, for the single required timestamp.
         */
        @JvmStatic
        fun parseFbc(json: JsonObject): FbcTiming {
            try {
                val timestamp = json.get("timestamp").asLong
                return FbcTiming(timestamp)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Fbc", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Fbc", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Fbc", e)
            }
        }

        /**
         * Captures the negotiated TLS parameters of a session. A null cipher suite or protocol is
         * an IllegalStateException. The placeholder NULL cipher suites and the protocol "NONE"
         * reported for a session without a completed handshake raise IOException. An unverified
         * peer yields an empty peer certificate list rather than failing, and null local
         * certificates become an empty list.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeOf(sslSocket: SSLSession): ProductIdSource {
            val cipherSuiteString = sslSocket.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = CipherSuiteSpec.registry.forJavaName(cipherSuiteString)
            val tlsVersionString = sslSocket.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersions.forJavaName(tlsVersionString)
            val peerCertificates = try {
                val certs = sslSocket.peerCertificates
                if (certs != null) ImmutableLists.of(*certs) else emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }
            val localCertificates = sslSocket.localCertificates
            return ProductIdSource(
                tlsVersion,
                cipherSuite,
                if (localCertificates != null) ImmutableLists.of(*localCertificates) else emptyList(),
                PeerCertificatesSupplier(1, peerCertificates)
            )
        }

        /**
         * The erasure of a classifier: a class is its own erasure, a type parameter is erased to its
         * first upper bound that is a class other than an interface or annotation, else to its first
         * upper bound, else to [Any].
         */
        @JvmStatic
        fun erasureOf(classifier: ClassifierRef): KotlinClassRef {
            if (classifier is KotlinClassRef) {
                return classifier
            }
            if (classifier !is TypeParameterRef) {
                throw ReflectionError("Cannot calculate JVM erasure for type: $classifier")
            }
            val upperBounds = (classifier as PaddingSpec).upperBounds
            var classBound: Any? = null
            // Bounds are scanned in declaration order, and the first bound whose classifier is a
            // class and not an interface or annotation wins even if an interface comes earlier.
            // For T : Comparable<T>, Number the result is Number.
            for (bound in upperBounds) {
                val boundClassifier = (bound as TypeRef).classifier()
                val boundClass = boundClassifier as? ClassImplRef
                if (boundClass != null && boundClass.kind() != ClassKindValue.INTERFACE && boundClass.kind() != ClassKindValue.ANNOTATION_CLASS) {
                    classBound = bound
                    break
                }
            }
            // When no bound is such a class, the first bound is erased recursively, so with T : U
            // and U : Number, T erases to Number. An empty bound list falls through to the final
            // return.
            var representative = classBound as TypeRef?
            if (representative == null) {
                representative = upperBounds.firstOrNull() as TypeRef?
            }
            if (representative != null) {
                return erasureOfType(representative)
            }
            return kotlin.jvm.internal.l0_2.a.b(Any::class.java)
        }

        /**
         * A type without a classifier raises ReflectionError. Otherwise erasure goes through
         * erasureOf, which calls back here for a type parameter's chosen bound.
         */
        @JvmStatic
        fun erasureOfType(type: TypeRef): KotlinClassRef {
            val classifier = type.classifier()
                ?: throw ReflectionError("Cannot calculate JVM erasure for type: $type")
            return erasureOf(classifier)
        }

        /**
         * Asks each header parser in turn for the image orientation and returns the first answer
         * that is not -1. A null stream, an empty parser list or no parser answering all give -1.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun orientationOf(
            parsers: List<*>,
            `is`: InputStream?,
            byteArrayPool: BufferPool?,
        ): Int {
            var orientation = -1
            var stream = `is` ?: return -1
            // BufferedInputStream could wrap our default ArrayPool and wouldn't be able to recycle it.
            if (!stream.markSupported()) {
                stream = RecyclableStream(stream, byteArrayPool)
            }
            // The mark lets a parser read up to 5,242,880 bytes before reset would no longer
            // return to this point.
            stream.mark(5242880)
            val parsersSize = parsers.size
            for (i in 0 until parsersSize) {
                val parser = parsers[i] as HeaderParser
                val parsed = try {
                    parser.orientation(stream, byteArrayPool)
                } finally {
                    // Reset runs in finally, so each parser, and finally the caller, sees the
                    // stream at the marked start even when a parser throws. The exception still
                    // propagates and ends the loop.
                    stream.reset()
                }
                if (parsed != -1) {
                    orientation = parsed
                    break
                }
            }
            return orientation
        }

        /**
         * Until initializeIdentity has published an identity, a fresh default is returned on every
         * call, with no preferences or store and empty traits. It is not stored, so changes made
         * to it are lost.
         */
        @JvmStatic
        fun currentIdentity(): UserIdentity {
            val current = UserIdentity.current
            if (current == null) {
                return UserIdentity(null, HeliumUserTraits(emptyMap()), HeliumConfigurationUserState.empty, "", "", null)
            }
            return current
        }

        /**
         * Picks the binary class that holds a member for containers that need special lookup; null
         * means no special case applies.
         */
        @JvmStatic
        fun specialCaseContainerClass(
            container: ProtoContainer,
            isFunction: Boolean,
            isProperty: Boolean,
            isConst: Boolean?,
            isDeprecationError: Boolean,
            kotlinClassFinder: ClassFinder,
            metadataVersion: MetadataVersion,
        ): BinaryClass? {
            val interfaceKind = ProtoClassKind.INTERFACE
            if (isFunction) {
                // When isFunction is set, isConst must be known. A null value fails fast with
                // IllegalStateException naming the container.
                if (isConst == null) {
                    throw IllegalStateException("isConst should not be null for property (container=$container)")
                }
                // Members of an interface container are looked up in its nested DefaultImpls
                // class, and that result is returned immediately even when the lookup finds
                // nothing.
                if (container is ClassContainer && container.kind == interfaceKind) {
                    return BinaryClassLookup.find(
                        kotlinClassFinder,
                        container.classId.nested(NameRef.identifier("DefaultImpls")),
                        metadataVersion,
                    )
                }
                // a "const" lives in the multi-file-class facade
                if (isConst && container is PackageContainer) {
                    // The facade's internal name uses slashes: "a/b/FooKt" becomes the name
                    // a.b.FooKt, split into package a.b and short name FooKt for the lookup.
                    // Without a facade name, the method falls through to the general cases below.
                    val source = container.source as SourceElement
                    val facadeClassName = (source as? JvmPackagePartSourceRef)?.facadeClassName
                    if (facadeClassName != null) {
                        val internalName = facadeClassName.internalName()
                        val fqName = FqNameRef(internalName.replace('/', '.'))
                        return BinaryClassLookup.find(
                            kotlinClassFinder,
                            ClassIdRef(fqName.parent(), fqName.unsafe.shortName()),
                            metadataVersion,
                        )
                    }
                }
            }

            if (isProperty && container is ClassContainer) {
                // A property of a companion object is served by the outer class's binary class
                // when the outer class is a class or enum. When isDeprecationError is set, an
                // interface or annotation outer class also qualifies. A non-binary source returns
                // null here without trying the package case.
                if (container.kind == ProtoClassKind.COMPANION_OBJECT) {
                    val outerClass = container.outerClass
                    if (outerClass != null) {
                        val kind = outerClass.kind
                        if (kind == ProtoClassKind.CLASS || kind == ProtoClassKind.ENUM_CLASS ||
                            isDeprecationError && (kind == interfaceKind || kind == ProtoClassKind.ANNOTATION_CLASS)
                        ) {
                            val outerClassSource = outerClass.source as SourceElement
                            val binarySource = outerClassSource as? BinarySourceRef
                            if (binarySource != null) {
                                return binarySource.binaryClass
                            }
                            return null
                        }
                    }
                }
            }

            // Package members use the package part's known binary class when present and otherwise
            // look it up by the part's class id. Any other source gives null.
            if (container is PackageContainer) {
                val source = container.source as SourceElement
                if (source is JvmPackagePartSourceRef) {
                    val knownClass = source.knownBinaryClass
                    if (knownClass == null) {
                        return BinaryClassLookup.find(kotlinClassFinder, source.classId(), metadataVersion)
                    }
                    return knownClass
                }
            }

            return null
        }

        /**
         * Same mark, try and reset loop as orientationOf, with ImageType.UNKNOWN as the "no
         * answer" value; the first parser that recognises the header decides the type.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun typeOf(
            parsers: List<*>,
            `is`: InputStream?,
            byteArrayPool: BufferPool?,
        ): ImageType {
            if (`is` == null) {
                return ImageType.UNKNOWN
            }
            var stream: InputStream = `is`
            // BufferedInputStream could wrap our default ArrayPool and wouldn't be able to recycle it.
            if (!stream.markSupported()) {
                stream = RecyclableStream(stream, byteArrayPool)
            }
            stream.mark(5242880)
            val parsersSize = parsers.size
            for (i in 0 until parsersSize) {
                val parser = parsers[i] as HeaderParser
                val parsed: ImageType = try {
                    parser.type(stream)
                } finally {
                    stream.reset()
                }
                if (parsed != ImageType.UNKNOWN) {
                    return parsed
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Buffer variant without marking. After each parser the position is set to 0 in finally,
         * so every parser reads from the buffer's start whatever position the caller left. The
         * buffer is left at position 0 on return, and a null buffer gives UNKNOWN.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun typeOfBuffer(
            parsers: List<*>,
            byteBuffer: ByteBuffer?,
        ): ImageType {
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            }
            val parsersSize = parsers.size
            for (i in 0 until parsersSize) {
                val parser = parsers[i] as HeaderParser
                val type: ImageType = try {
                    parser.bufferType(byteBuffer)
                } finally {
                    (byteBuffer as Buffer).position(0)
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }
    }

    abstract fun isReady(): Boolean

    abstract fun setState(state: Int)

    abstract fun setTypeface(typeface: Typeface?, flag: Boolean)

    abstract fun setEnabled(z: Boolean)

    abstract fun setFlag(flag: Boolean)

    /**
     * The default implementation stores the overridden set directly on the member; an override
     * that skips super takes over that step entirely.
     */
    open fun recordOverrides(member: MemberDescriptor, overridden: Collection<MemberDescriptor>) {
        member.setOverriddenDescriptors(overridden)
    }

    abstract fun applyTransformation(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun onMemberAdded(addedMember: MemberDescriptor)

    /**
     * Variant 26 hashes the toString result, the class's simple name, so all such instances of one
     * class share a hash code. Other variants keep Object's identity hash.
     */
    override fun hashCode(): Int {
        return when (variant) {
            26 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    abstract fun onMemberOverride(generatedOverride: MemberDescriptor, overriddenDescriptor: MemberDescriptor)

    abstract fun applyInputFilters(inputFilterArr: Array<InputFilter>?): Array<InputFilter>?

    override fun toString(): String {
        // Variant 26 returns the simple name of the runtime class, and !! throws
        // NullPointerException if that name comes back null. Other variants use Object's default
        // text.
        when (variant) {
            26 -> {
                val name = kotlin.jvm.internal.l0_2.a.b(javaClass).simpleName()
                return name!!
            }
            else -> return super.toString()
        }
    }
}

/**
 * Private alias for the lookup that resolves a named slot, such as "items" or "headlineContent",
 * from a ComposeFunctionHolder to a nullable SlotView.
 */
private typealias SlotLookupHolder = slots.SlotLookup
