/*
 * Renders one of three composable bodies, chosen by variant, and casts its six untyped constructor
 * values to different types in each body. Variant 0 builds four values cached in the composer: an
 * offset effect, a gesture handler, a layer transform and an image-state callback. Each is rebuilt
 * only when its inputs change, and together they wrap an image loaded from viewModel.data. Variant
 * 1 picks a screen from a ConversationUiState. Any other variant hands the receiver's constraints
 * to state and then invokes contentState. computeScaledOffset clamps a packed pan offset to the
 * bounds of the scaled content.
 */
package app.gallery

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.callbacks.FloatStateCallback
import app.compose.ComposeRuntimeUtils
import app.conversation.ContentUiState
import app.conversation.ConversationUiState
import app.conversation.ErrorUiState
import app.conversation.IdleUiState
import app.conversation.LoadingUiState
import app.conversationui.ConversationContentScreen
import app.errors.ErrorScreen
import app.imageloading.AppImageLoader
import app.layers.LayerTransformCallback
import app.loading.LoadingScreen
import app.media.ImageItem
import com.lorreria.lorreria.R

/**
 * Each field's type depends on variant, so building an instance with values meant for another
 * variant makes a cast in e throw ClassCastException.
 */
class ContentRenderer(
    val state: Any?,
    val contentState: Any?,
    val scaleState: Any?,
    val modifierSource: Any?,
    val contextArgs: Any?,
    val variant: Int
) : dh0.l_2 {
    // One class backs three composable lambdas; the variant selects which body runs.
    override fun e(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifierCompanion = h2.p_2.d
        when (variant) {
            0 -> {
                val boxWithConstraints = receiver as k0.y_2
                val imageComposer = composerArg as r1.m_2
                val changed = (changedArg as Number).toInt()
                val context = contextArgs as Context
                val viewModel = modifierSource as ImageItem
                val matrix = scaleState as r1.e1_2
                val centerOffsetState = state as r1.z0_2
                val scaleValue = contentState as r1.e1_2
                // If bits 6 of changed are clear, they are filled from the composer's check of the
                // receiver. For example, changed=16 with f false gives dirty=18.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((imageComposer as r1.h0_2).f(boxWithConstraints)) 4 else 2)
                } else {
                    changed
                }
                // The body is skipped only when masked dirty is exactly 18 and E returns true.
                // dirty=18 gives 18 and 0x13 = 18, which can skip, while dirty=2 gives 2 and
                // always runs the body.
                if ((dirty and 0x13) == 18 && (imageComposer as r1.h0_2).E()) {
                    (imageComposer as r1.h0_2).V()
                } else {
                    val w = f4.a_2.i(boxWithConstraints.b)
                    val h = f4.a_2.h(boxWithConstraints.b)

                    val scale: Float = scaleValue.f()

                    val composerImpl = imageComposer as r1.h0_2
                    // All four cached values follow one pattern: bracket with b0 and a fixed key
                    // and p(false), reuse what P returns, and replace it through m0 only when a
                    // listed input changed or P returned the sentinel r1.l_2.a.
                    composerImpl.b0(-832814138)
                    val offsetEffectChanged = composerImpl.f(centerOffsetState) or composerImpl.f(scaleValue) or
                        composerImpl.c(w) or composerImpl.c(h) or composerImpl.f(matrix)
                    var offsetEffect = composerImpl.P()
                    val empty = r1.l_2.a
                    // The effect captures w, h, matrix and both scale and offset states, so a
                    // change to any of them must create a new instance instead of reusing one
                    // built with old values.
                    if (offsetEffectChanged || offsetEffect === empty) {
                        offsetEffect = OffsetBoundsEffect(centerOffsetState, matrix, w, h, scaleValue, null)
                        composerImpl.m0(offsetEffect)
                    }
                    val effect = offsetEffect as Function2<*, *, *>
                    composerImpl.p(false)
                    r1.g_2.f(scale, w, h, effect, imageComposer)

                    val fillModifier = k0.j2_2.d(modifierCompanion, 1.0f)
                    // viewModel, w and h form the key array passed with the handler, so a
                    // different item or container size gives a different key set.
                    val gestureKeys = arrayOf<Any?>(viewModel, w, h)
                    composerImpl.b0(-832805621)
                    val gestureChanged = composerImpl.f(matrix) or composerImpl.f(centerOffsetState) or
                        composerImpl.c(w) or composerImpl.c(h) or composerImpl.f(scaleValue)
                    var gestureHandler = composerImpl.P()
                    if (gestureChanged || gestureHandler === empty) {
                        gestureHandler = ZoomGestureHandler(w, h, centerOffsetState, matrix, scaleValue)
                        composerImpl.m0(gestureHandler)
                    }
                    val handler = gestureHandler as PointerInputEventHandler
                    composerImpl.p(false)
                    val pointerInputDefaults = c3.i0_2.a
                    val drawModifier = fillModifier.R(c3.h0_2(null, null, gestureKeys, handler, 3))

                    composerImpl.b0(-832749860)
                    val layerChanged = composerImpl.f(matrix) or composerImpl.f(centerOffsetState)
                    var layerBlock = composerImpl.P()
                    if (layerChanged || layerBlock === empty) {
                        // The layer transform depends only on matrix and centerOffsetState, so a
                        // change in size or scale alone keeps the cached block.
                        layerBlock = LayerTransformCallback(matrix, 9, centerOffsetState)
                        composerImpl.m0(layerBlock)
                    }
                    val layerTransform = layerBlock as Function1<*, *>
                    composerImpl.p(false)
                    val graphicLayerModifier = o2.d0_2.t(drawModifier, layerTransform)

                    val painter = AppImageLoader.get(context)
                    // A new builder is made on every pass through this body. Its c field is set to
                    // viewModel.data, and then b() and a() run in that order to produce
                    // imageRequest.
                    val requestBuilder = dc.i_2(context)
                    requestBuilder.c = viewModel.data
                    requestBuilder.b()
                    val imageRequest = requestBuilder.a()

                    composerImpl.b0(-832735561)
                    val scaleValueChanged = composerImpl.f(scaleValue)
                    var stateCallback = composerImpl.P()
                    if (scaleValueChanged || stateCallback === empty) {
                        // The callback is keyed only on scaleValue, so it survives changes to
                        // size, offset and matrix.
                        stateCallback = FloatStateCallback(scaleValue, 1)
                        composerImpl.m0(stateCallback)
                    }
                    val onImageState = stateCallback as Function1<*, *>
                    composerImpl.p(false)

                    tb.k_2.b(
                        imageRequest, "Image", painter, graphicLayerModifier,
                        onImageState,
                        g3.j_2.b,
                        null,
                        imageComposer,
                        12582960,
                        8016
                    )
                }
            }
            1 -> {
                val contentPadding = receiver as k0.u1_2
                val composer = composerArg as r1.m_2
                val changed = (changedArg as Number).toInt()
                // In this variant contentState, scaleState, modifierSource and contextArgs hold
                // callbacks, which are forwarded to the content screen.
                val uiState = state as ConversationUiState
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as r1.h0_2).f(contentPadding)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else if (uiState == IdleUiState) {
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(-1277561462)
                    composerImpl.p(false)
                } else if (uiState is ContentUiState) {
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(-1277521038)
                    // The content, error and loading screens all get the companion modifier padded
                    // with contentPadding through k0.c_2.z.
                    ConversationContentScreen.render(
                        k0.c_2.z(modifierCompanion, contentPadding),
                        uiState,
                        contentState as Function0<*>,
                        scaleState as Function0<*>,
                        modifierSource as Function1<*, *>,
                        contextArgs as Function1<*, *>,
                        composer,
                        0,
                        0
                    )
                    composerImpl.p(false)
                } else if (uiState is ErrorUiState) {
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(-1277082047)
                    val paddedModifier = k0.c_2.z(modifierCompanion, contentPadding)
                    ErrorScreen.render(uiState.error, paddedModifier, composer, 0)
                    composerImpl.p(false)
                } else {
                    // A ConversationUiState that matches none of the four cases throws the
                    // exception built by unmatchedBranch, so every new subtype needs its own
                    // branch here.
                    if (uiState != LoadingUiState) {
                        throw ComposeRuntimeUtils.unmatchedBranch(97333863, composer as r1.h0_2, false)
                    }
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(97357878)
                    LoadingScreen.render(
                        k0.c_2.z(modifierCompanion, contentPadding),
                        R.drawable.intercom_content_loading,
                        false,
                        composer,
                        0,
                        4
                    )
                    composerImpl.p(false)
                }
            }
            else -> {
                val boxWithConstraints = receiver as k0.y_2
                val composer = composerArg as r1.m_2
                val changed = (changedArg as Number).toInt()
                // This body uses the wider masks 0xe and 0x5b. With changed=16 and f false,
                // dirty=18, and 18 and 0x5b = 18, so it can skip.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as r1.h0_2).f(boxWithConstraints)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val imagePainter = state as tb.p_2
                    val constraints = boxWithConstraints.b
                    val constraintsFlow = imagePainter.d
                    val boxedConstraints = f4.a_2(constraints)
                    // The constraints are boxed into an f4.a_2 and passed through n to
                    // imagePainter.d before the content lambda runs.
                    constraintsFlow.n(null, boxedConstraints)
                    (contentState as b2.i_2).e(
                        tb.t_2(boxWithConstraints, scaleState as tb.i_2, modifierSource as String, contextArgs as g3.k_2),
                        composer,
                        0
                    )
                }
            }
        }
        // Every variant returns Unit, including the skipped ones.
        return Unit
    }

    companion object {
        // Clamps a packed (x, y) offset so the scaled content stays within the container bounds.
        @JvmStatic
        fun computeScaledOffset(
            width: Float,
            height: Float,
            aspectRatioState: r1.e1_2,
            offset: Long,
            scale: Float
        ): Long {
            // A non-positive ratio or size disables fitting, and the full container size is used
            // as the base.
            val aspectRatio = aspectRatioState.f()

            val (baseWidth, baseHeight) = if (aspectRatio <= 0.0f || width <= 0.0f || height <= 0.0f) {
                width to height
            } else if (aspectRatio > width / height) {
                width to (width / aspectRatio)
            } else {
                (aspectRatio * height) to height
            }

            // The allowed pan is half the overflow of the scaled base beyond the container. Base
            // 500 by 500 at scale 3 in a 1000 by 500 container gives maxOffsetX 250 and maxOffsetY
            // 500; a negative overflow becomes 0, which fixes that axis.
            var maxOffsetX = (baseWidth * scale - width) / 2.0f
            if (maxOffsetX < 0.0f) maxOffsetX = 0.0f

            var maxOffsetY = (scale * baseHeight - height) / 2.0f
            if (maxOffsetY < 0.0f) maxOffsetY = 0.0f

            // x sits in the high 32 bits and y in the low 32 bits as raw float bits. In the
            // example above, x=400 clamps to 250 and y=-100 is kept.
            val boundedX = Float.fromBits((offset shr 32).toInt()).coerceIn(-maxOffsetX, maxOffsetX)
            val boundedY = Float.fromBits((offset and 0xFFFFFFFFL).toInt()).coerceIn(-maxOffsetY, maxOffsetY)

            // The low half is masked to 32 bits so a negative y's sign extension cannot overwrite
            // the x bits.
            return (boundedX.toRawBits().toLong() shl 32) or (boundedY.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
}
