/*
 * Routes one-argument callbacks from many unrelated features through a single function object. The
 * constructor fixes an integer selector and one captured value, and each invoke call casts both
 * that value and its argument to the types its branch expects. Branches cover web-message
 * forwarding, weak-reference matching, settling a promise from a sign-in result, reading media
 * rows from a cursor and converting them to asset metadata, semantics and drawing setup for UI
 * nodes, age-signal status mapping, and drag-scroll consumption. Nothing is kept between calls
 * except what the captured objects hold themselves. A selector paired with the wrong captured type
 * or argument fails with ClassCastException at the first cast.
 */
package io.intercom.android.sdk.blocks.messengercard

import ageresult.ResultCallback
import valvolix.AgeRangeData
import valvolix.AgeStatusResult
import android.app.Dialog
import android.database.Cursor
import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import animation.AnimationFrame
import assets.AssetConversions
import app.coroutines.CoroutineUtils
import checks.Checks
import com.RNAppleAuthentication.AppleAuthenticationAndroidModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.velnelia.paywall.ui.HeliumPaywallView
import cursors.CursorReads
import app.dispatch8.DispatchFunction
import app.dispatch2.DisposeAction
import drawcache.DrawCacheScope
import drawing.ClippedContentDraw
import expo.modules.agerange.AgeRangeResult
import expo.modules.agerange.AgeSignalsStatusValue
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetMetadata
import focus.FocusController
import geometry.Bounds
import geometry.Point
import graphics.GraphicsPath
import graphics.PathOutlines
import graphics.Paths
import icons.IconResult
import icons.LoadedIcon
import icons.NoIcon
import app.inbox.InboxViewModel
import invalidation.Invalidatable
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity
import io.intercom.android.sdk.models.Conversation
import java.lang.ref.WeakReference
import kotlin.jvm.internal.TypeReference
import kotlin.math.abs
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import launchers.LauncherHost
import launching.ActivityLauncher
import material.AnchorEntry
import material.IndicatorNode
import material.PressHandler
import material.PressNode
import material.ShapeResolver
import material.ThemeLocals
import material.ThemeShapes
import material.ValueHolder
import measure.Measurement
import mediastore.MediaStoreFile
import mediastore.MediaStoreFileColumnIndexes
import navbar.NavBar
import nodes.NodeLocals
import org.json.JSONObject
import platform.PlatformLocals
import remeasure.Invalidations
import scrolling.ItemProvider
import app.lazylist.ListState
import scrolling.ScrollDragState
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import shapes.ShapeToken
import signin.Cancelled
import signin.Failure
import signin.SignInResult
import signin.Success
import app.bridge4.AnnotatedSpan
import app.bridge4.ClickableLinkAnnotation
import app.bridge4.LinkStyle
import app.bridge4.UrlLinkAnnotation
import toolbar.ImageLoaded
import toolbar.ImageMissing
import app.toolbar.EvbeDorIconUpdater
import units.Dimension
import upload.Uploader
import uris.MediaUris
import webview.WebMessage

/** Shared callback whose behaviour is selected by [d]; [e] is the captured value for that behaviour. */
class a_2(
    val d: Int,
    val e: Any?,
) : (Any?) -> Any? {
    /**
     * Every branch yields a value; branches whose work is only a side effect return Unit, so
     * callers always get a result.
     */
    override fun invoke(p1: Any?): Any? = when (d) {
        // The captured value and the incoming message are passed straight on, and whatever that
        // call returns becomes the result.
        0 -> CardWebView.a(e as CardWebView, p1 as WebMessage)
        1 -> {
            val measurement = e as Measurement
            val uploader = p1 as Uploader
            // The upload runs only when the measurement matches the uploader's key; otherwise
            // nothing happens, and Unit is still returned.
            if (measurement.matches(uploader.key)) {
                uploader.upload()
            }
            Unit
        }
        2 -> {
            val view = e as HeliumPaywallView
            val reference = p1 as WeakReference<*>
            // True when the weak reference points at this very view (identity, not equals) or has
            // already been cleared, so stale references also match.
            reference.get() === view || reference.get() == null
        }
        // Unlike selector 2, this compares with equals, and a cleared reference matches only when
        // the captured value is itself null.
        3 -> (p1 as WeakReference<*>).get() == e
        4 -> {
            val holder = e as CoroutineUtils
            // The captured holder supplies both the promise to settle and the module the nonce is
            // read from; exactly one of resolve or reject runs for each result.
            val promise = holder.promise as Promise
            when (val result = p1 as SignInResult) {
                is Success -> {
                    val response = Arguments.createMap()
                    response.putString("code", result.code)
                    response.putString("id_token", result.idToken)
                    response.putString("state", result.state)
                    val nonce = AppleAuthenticationAndroidModule.a(holder.module as AppleAuthenticationAndroidModule).f
                    // The nonce key is written only for a non-empty value, so an empty one leaves
                    // the key absent rather than empty.
                    if (nonce.isNotEmpty()) { response.putString("nonce", nonce) }
                    // Any failure while parsing the user JSON is swallowed, and the promise still
                    // resolves with code, id_token and state; if parsing throws before the final
                    // check, no user map is attached.
                    try {
                        val userJson = JSONObject(result.user)
                        val user = Arguments.createMap()
                        if (userJson.has("name")) {
                            val nameJson = userJson.getJSONObject("name")
                            val name = Arguments.createMap()
                            if (nameJson.has("firstName")) { name.putString("firstName", nameJson.getString("firstName")) }
                            if (nameJson.has("lastName")) { name.putString("lastName", nameJson.getString("lastName")) }
                            // The name map is attached only when at least one part was present;
                            // for example, a name object with neither field produces no name key.
                            if (name.hasKey("firstName") || name.hasKey("lastName")) { user.putMap("name", name) }
                        }
                        if (userJson.has("email")) { user.putString("email", userJson.getString("email")) }
                        // The user map is attached only when it holds a name or an email, so user
                        // JSON with neither yields no user key at all.
                        if (user.hasKey("name") || user.hasKey("email")) { response.putMap("user", user) }
                    } catch (_: Exception) { /* ignore name/email parse errors */ }
                    promise.resolve(response)
                }
                is Failure -> promise.reject("E_SIGNIN_FAILED_ERROR", result.error)
                is Cancelled -> promise.reject("E_SIGNIN_CANCELLED_ERROR")
            }
            Unit
        }
        5 -> {
            val viewModel = e as InboxViewModel
            val conversation = p1 as Conversation
            // The work is launched in the view model's own scope, so it is cancelled along with
            // the view model; this branch returns at once without waiting for it.
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = DispatchFunction(viewModel, conversation, null, 7))
            Unit
        }
        6 -> {
            val vector = e as ObjectVector
            val content = vector.content
            val size = vector.size
            // Only the first size entries are visited; slots at or beyond size are never touched,
            // even if content is longer.
            for (index in 0 until size) {
                (content[index] as Invalidatable).invalidate()
            }
            Unit
        }
        7 -> {
            val navBar = e as NavBar
            // A missing icon leaves the bar untouched; a loaded one is always set, but update is
            // skipped once the bar is destroyed.
            when (val result = p1 as IconResult) {
                NoIcon -> {}
                is LoadedIcon -> {
                    navBar.setBackButtonIcon(result.drawable)
                    if (!navBar.isDestroyed) { navBar.update() }
                }
            }
            Unit
        }
        8 -> {
            // A null drawable becomes ImageMissing rather than being passed through as null.
            val drawable = p1 as Drawable?
            (e as EvbeDorIconUpdater).invoke(if (drawable != null) ImageLoaded(drawable) else ImageMissing)
            Unit
        }
        9 -> {
            val indexes = e as MediaStoreFileColumnIndexes
            val cursor = p1 as Cursor
            // Id and display name are read directly, so those columns must exist. The rest use
            // nullable readers, and duration and favorite are read only when their column index is
            // present; otherwise they are null.
            MediaStoreFile(
                cursor.getLong(indexes.idColumn),
                cursor.getString(indexes.displayNameColumn),
                CursorReads.longOrNull(cursor, indexes.dateAddedColumn),
                CursorReads.longOrNull(cursor, indexes.dateModifiedColumn),
                CursorReads.intOrNull(cursor, indexes.widthColumn),
                CursorReads.intOrNull(cursor, indexes.heightColumn),
                CursorReads.intOrNull(cursor, indexes.orientationColumn),
                indexes.durationColumn?.let { CursorReads.longOrNull(cursor, it) },
                CursorReads.intOrNull(cursor, indexes.mediaTypeColumn),
                indexes.favoriteColumn?.let { CursorReads.intOrNull(cursor, it) },
            )
        }
        10 -> {
            val file = p1 as MediaStoreFile
            val height = file.height
            // shapeOf can return null; width and height then fall back to the raw file values
            // below.
            val shape = AssetConversions.shapeOf(file.width, height, file.orientation)
            val mediaTypeValue = file.mediaType
            val uri = MediaUris.contentUri(file.id, mediaTypeValue)
            // Codes 1, 2 and 3 map to image, audio and video; null or any other code becomes
            // UNKNOWN.
            val mediaType = when (mediaTypeValue) {
                null -> MediaType.UNKNOWN
                1 -> MediaType.IMAGE
                2 -> MediaType.AUDIO
                3 -> MediaType.VIDEO
                else -> MediaType.UNKNOWN
            }
            val width = shape?.width ?: file.width
            val resolvedHeight = shape?.height ?: height
            // Arguments are positional, and height comes before width here, so swapping them would
            // silently transpose the asset's dimensions.
            AssetMetadata(
                uri,
                AssetConversions.dateAddedMillis(file.dateAdded),
                AssetConversions.durationMillis(file.duration),
                file.displayName,
                resolvedHeight,
                width,
                mediaType,
                AssetConversions.dateModifiedMillis(file.dateModified),
                AssetConversions.isFavorite(file.favorite),
            )
        }
        11 -> {
            (e as IntercomArticleActivity).o0.g(p1 as Int)
            Unit
        }
        // Printing a marker for the collection itself prevents endless recursion when a collection
        // contains itself; identity, not equality, is compared.
        12 -> if (p1 === e) "(this Collection)" else p1.toString()
        13 -> {
            val entry = p1 as Map.Entry<*, *>
            val k = entry.key; val v = entry.value
            buildString {
                // Key and value are checked separately, so a map stored as its own value under key
                // k prints as k=(this Map).
                if (k === e) { append("(this Map)") } else { append(k) }
                append('=')
                if (v === e) { append("(this Map)") } else { append(v) }
            }
        }
        14 -> {
            val projection = p1 as KTypeProjection
            val variance = projection.variance
            val type = projection.type
            // A null variance marks a star projection, printed as *; otherwise in or out is
            // prefixed, so OUT over a type printed as T gives out T.
            if (variance == null) {
                "*"
            } else {
                // A TypeReference uses its own string form; any other type falls back to toString.
                val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
        15 -> {
            val node = e as PressNode
            val point = p1 as Point
            // Focus is cleared synchronously, before launch is called, so it is already cleared by
            // the time the press coroutine is started.
            FocusController.clearFocus(NodeLocals.currentValueOf(node, PlatformLocals.focusController) as FocusController)
            node.coroutineScope().launch(block = PressHandler(node, point, null, 1))
            Unit
        }
        16 -> {
            val pair = e as Pair<*, *>
            // Only the first element of the captured pair is used, and it must be a String.
            SemanticsSetters.setDescription(p1 as SemanticsReceiver, pair.first as String)
            Unit
        }
        17 -> {
            (p1 as SemanticsReceiver).set(SemanticsKeys.items, e as List<*>)
            Unit
        }
        // The frame's current value may be any Number; it is narrowed to Float before it is
        // stored.
        18 -> {
            (e as ValueHolder).update(((p1 as AnimationFrame).valueState.value as Number).toFloat())
            Unit
        }
        19 -> {
            val node = e as IndicatorNode
            val scope = p1 as DrawCacheScope
            val thickness = (node.thicknessAnimation.currentValue() as Dimension).value
            // Thickness is read from the animation's current value, so the strip follows the
            // animation; multiplying by density turns it into pixels, so 2 at density 2.5 gives 5.
            val thicknessPx = scope.density() * thickness
            val outlinePath = Paths.create()
            val shape = node.shape
            // A node without its own shape falls back to the theme's standard shape token, so an
            // outline is always added.
            PathOutlines.addOutline(
                outlinePath,
                (shape ?: ShapeResolver.resolve((NodeLocals.currentValueOf(node, ThemeLocals.shapes) as ThemeShapes).scheme, ShapeToken.standard))
                    .createOutline(scope.params.packedSize(), scope.params.layoutDirection, scope),
            )
            // Strip along the bottom edge, as tall as the indicator thickness.
            val stripPath = Paths.create()
            // The packed size holds width as float bits in its high 32 bits and height in its low
            // 32 bits. For 200 by 48 with a 5 pixel thickness, top is 43 and the strip is (0, 43,
            // 200, 48).
            val top = Float.fromBits((scope.params.packedSize() and 0xffffffffL).toInt()) - thicknessPx
            val width = Float.fromBits((scope.params.packedSize() shr 32).toInt())
            val height = Float.fromBits((scope.params.packedSize() and 0xffffffffL).toInt())
            GraphicsPath.addRect(stripPath, Bounds(0.0f, top, width, height))
            val clipPath = Paths.create()
            // The clip path is built from the bottom strip and the shape outline together, and the
            // content is then drawn through it.
            clipPath.combine(stripPath, outlinePath, 1)
            scope.drawWithContent(ClippedContentDraw(clipPath, 11, node))
        }
        20 -> {
            val dialog = e as Dialog
            // The dialog is shown on every call, and the returned DisposeAction is built around
            // that same dialog.
            dialog.show()
            DisposeAction(9, dialog)
        }
        // True only for an anchor entry whose key equals the captured value.
        21 -> (p1 as AnchorEntry).key == e
        22 -> {
            val style = e as LinkStyle
            val span = p1 as AnnotatedSpan
            // Links without their own style take the captured one.
            when (val annotation = span.item) {
                is UrlLinkAnnotation -> when {
                    // A link that already has a style is returned unchanged; unstyled URL or
                    // clickable links are copied with the captured style, keeping their url or tag
                    // and listener.
                    annotation.style != null -> span
                    else -> span.copy(item = UrlLinkAnnotation(annotation.url, style, annotation.listener))
                }
                is ClickableLinkAnnotation -> when {
                    annotation.style != null -> span
                    else -> span.copy(item = ClickableLinkAnnotation(annotation.tag, style, annotation.listener))
                }
                else -> span
            }
        }
        // A null age range throws NullPointerException at the cast before the callback ever runs.
        23 -> {
            (e as ResultCallback).invoke(AgeRangeResult((p1 as AgeRangeData?)!!))
            Unit
        }
        24 -> {
            val callback = e as ResultCallback
            val status = (p1 as AgeStatusResult).status
            // Codes 1 to 3 map to the three known values. Null and 0 give null with no further
            // call, and any other code is first passed on with a label and then also gives null.
            val value = when (status) {
                1 -> AgeSignalsStatusValue.SHARED
                2 -> AgeSignalsStatusValue.NOT_SHARED
                3 -> AgeSignalsStatusValue.VERIFICATION_REQUIRED
                else -> {
                    if (status != null && status != 0) { com.bumptech.glide.c_2.d(status, "ValvoLixStatus") }
                    null
                }
            }
            // The callback receives the raw value of the mapped status, or null when no status
            // matched.
            callback.invoke(value?.value)
            Unit
        }
        25 -> {
            val host = e as LauncherHost
            // Each call replaces the launcher held by the host's registry, so the latest one wins.
            host.registry.launcher = p1 as ActivityLauncher
            Unit
        }
        // Returns the captured value and ignores the argument.
        26 -> e
        27 -> {
            val provider = e as ItemProvider
            // The argument may be null; it is passed on together with the provider's own source.
            provider.provide(p1 as Int?, provider.source)
        }
        28 -> {
            // The drag delta arrives negated; the consumed amount is negated back.
            val state = e as ScrollDragState
            // The argument is negated here and again on return, so callers keep their own sign. An
            // input of -3.2 becomes a delta of 3.2 and, if fully consumed, -3.2 is returned.
            var delta = -(p1 as Float)
            var consumed = 0.0f
            // Scrolling is attempted only if the list can move in the delta's direction; otherwise
            // consumed stays zero.
            if ((!(delta < 0.0f) || state.canScrollBackward()) && (!(delta > 0.0f) || state.canScrollForward())) {
                // Pending scroll is expected to be within half a pixel of zero on entry; a larger
                // leftover is reported but still added to.
                if (!(abs(state.pendingScroll) <= 0.5f)) {
                    Checks.report("entered drag with non-zero pending scroll")
                }
                state.dragStarted = true
                state.pendingScroll += delta
                // Movement of half a pixel or less is only accumulated; beyond that it is rounded
                // to whole pixels, so 3.2 becomes 3.
                if (abs(state.pendingScroll) > 0.5f) {
                    val pending = state.pendingScroll
                    val rounded = Math.round(pending)
                    var layout: ListState? = null
                    // The current layout is shifted in place when possible. With an approach
                    // layout present, both must shift; if either shift fails, a full remeasure is
                    // requested instead.
                    val shifted = (state.layoutState.value as ListState).shiftedBy(rounded, !state.isLookingAhead)
                    if (shifted != null) {
                        val approach = state.approachLayout
                        if (approach != null) {
                            val shiftedApproach = approach.shiftedBy(rounded, true)
                            if (shiftedApproach != null) {
                                state.approachLayout = shiftedApproach
                                layout = shifted
                            }
                        } else {
                            layout = shifted
                        }
                    }
                    if (layout != null) {
                        state.applyLayout(layout, state.isLookingAhead, true)
                        Invalidations.invalidate(state.placementTrigger)
                        // The reported amount is pending before the apply minus pendingScroll
                        // after it, not the raw delta.
                        state.notifyScrolled(pending - state.pendingScroll, layout)
                    } else {
                        state.remeasurement?.forceRemeasure()
                        state.notifyScrolled(pending - state.pendingScroll, state.currentLayout())
                    }
                }
                // Any remainder still pending is removed from delta and the pending scroll is
                // reset, so the returned amount covers only what was applied.
                if (!(abs(state.pendingScroll) <= 0.5f)) {
                    delta -= state.pendingScroll
                    state.pendingScroll = 0.0f
                }
                consumed = delta
            }
            -consumed
        }
        else -> {
            // Any selector not matched above expects an array of at least two items, passed as the
            // two arguments of the captured function; a shorter array throws.
            val args = p1 as Array<*>
            (e as Function2<Any?, Any?, Any?>).invoke(args[0], args[1])
            Unit
        }
    }
}
