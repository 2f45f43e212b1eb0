/*
 * Renders one image block inside a constrained box. It works out a pair of target sizes from the
 * block's stored dimensions, the size mode and the box constraints. It then builds an image
 * request for those sizes and hands it, with a loader, modifiers and callbacks, to tb.k_2.b. The
 * same size pair feeds both the request and the remembered DimensionModifierLambda instances, so
 * they always agree. Each remembered lambda is rebuilt only when its own inputs change, so the
 * same instance is kept across recompositions.
 */
package app.block.render

import android.content.Context
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.lorreria.lorreria.R
import composables.ComposableFunction3
import dimensions.DimensionModifierLambda
import g3.a1_2
import imagefilters.BlockImageFilters
import imageloading.ImageLoaderProvider
import io.intercom.android.sdk.blocks.lib.models.Block
import modifiers.ConditionalModifier
import state.StateCallbackLambda

/**
 * Used as composable content that receives the box scope, the composer and change flags; every
 * constructor value is read inside invoke.
 */
class ImageBlockRenderer(
    private val block: Block,
    private val sizeMode: ImageSizeMode,
    private val imageUrl: String?,
    private val uri: Uri,
    private val backgroundColor: Long,
    private val onClick: (Any?) -> Unit,
    private val uploadState: r1.z0_2
) : ComposableFunction3<k0.y_2, r1.m_2, Int, Unit> {

    override fun invoke(boxWithConstraintsScope: k0.y_2, composer: r1.m_2, i: Int) {
        val logoMark: f4.c_2
        val updatedBlock: Pair<f4.f_2, f4.f_2>
        var i2 = i
        // Skip recomposition when the scope is unchanged and the composer allows skipping
        if ((i and 6) == 0) {
            i2 = i or if ((composer as r1.h0_2).f(boxWithConstraintsScope)) 4 else 2
        }
        if ((i2 and 19) == 18 && (composer as r1.h0_2).E()) {
            (composer as r1.h0_2).V()
            return
        }
        val composerImpl = composer as r1.h0_2
        logoMark = composerImpl.j(j3.p1_2.h) as f4.c_2
        // Both stored dimensions must be positive for the aspect-ratio branch; a block with width
        // 0 or height 0 falls back to the fixed square or to the constraint-based sizes.
        val hasCustomDimensions = block.height > 0 && block.width > 0

        // The longer side gets the 268 base value passed through p0, and the shorter side is
        // scaled by the ratio. For a 400 by 200 block the ratio is 0.5, so the pair is (base, 0.5
        // × base), each passed through g0, with width first and height second.
        updatedBlock = if (sizeMode == ImageSizeMode.WITH_MAX_SIZE && hasCustomDimensions) {
            val widthOrHeight = logoMark.p0(268f)
            if (block.width > block.height) {
                val widthHeightRatio = block.height.toFloat() / block.width.toFloat()
                Pair(
                    f4.f_2(logoMark.g0(widthOrHeight)),
                    f4.f_2(logoMark.g0(widthHeightRatio * widthOrHeight))
                )
            } else {
                val widthHeightRatio = block.width.toFloat() / block.height.toFloat()
                Pair(
                    f4.f_2(logoMark.g0(widthHeightRatio * widthOrHeight)),
                    f4.f_2(logoMark.g0(widthOrHeight))
                )
            }
        } else if (sizeMode == ImageSizeMode.WITH_MAX_SIZE) {
            // Without stored dimensions, the result is a 268 by 268 square.
            Pair(f4.f_2(268.0f), f4.f_2(268.0f))
        } else {
            // Otherwise the first value is the box's d() constraint, and the second is capped at
            // 1.5 times it, or at c() in FULL mode.
            val minWidthDy = boxWithConstraintsScope.d()
            val f = minWidthDy * 1.5f
            val maxWidthDy = if (sizeMode == ImageSizeMode.FULL) {
                boxWithConstraintsScope.c()
            } else {
                f
            }

            // With a positive height, the second value scales p0 of the first value by
            // height/width and passes the result through d0. A 400 by 300 image gives a ratio of
            // 0.75. A zero width falls back to a ratio of 1.0, and any result above the cap is
            // replaced by the cap.
            val width = if (block.height > 0) {
                val heightDy = logoMark.p0(minWidthDy).toInt()
                val imageWidth = block.width
                val imageHeight = block.height
                val heightRatio = if (imageHeight == 0 || imageWidth == 0) {
                    1.0
                } else {
                    val ratio = imageHeight.toDouble() / imageWidth.toDouble()
                    if (ratio.isNaN()) 0.0 else ratio
                }
                val w = logoMark.d0((heightDy * heightRatio).toInt())
                if (w > maxWidthDy) maxWidthDy else w
            } else {
                // A height of 0 uses the cap directly.
                maxWidthDy
            }
            Pair(f4.f_2(minWidthDy), f4.f_2(width))
        }
        // These two floats size both the request and the DimensionModifierLambda instances below.
        var logoFactor: Float = updatedBlock.first.d
        var num: Float = updatedBlock.second.d

        val context = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
        // Grayscale matrix for images that are shown desaturated
        val colorFilterColor = o2.d0_2.o()
        o2.d0_2.F(0.0f, colorFilterColor)

        val permissionDeniedString = d30.h_2.X(composer, R.string.intercom_permission_denied)
        val savedString = d30.h_2.X(composer, R.string.intercom_file_saved)
        val createFileString = d30.h_2.X(composer, R.string.intercom_saving)
        val errorString = d30.h_2.X(composer, R.string.intercom_something_went_wrong_try_again)
        val localContext = AndroidCompositionLocals_androidKt.b
        // The request carries the URL (also wrapped by bc.a_2 when it is non-null), the local uri,
        // and both sizes passed through p0; the not-available drawable is given to c.
        val request = dc.i_2(composerImpl.j(localContext) as Context).also {
            it.f = if (imageUrl != null) bc.a_2(imageUrl) else null
            it.g = imageUrl
            it.c = uri
            it.e(
                logoMark.p0(logoFactor).toInt(),
                logoMark.p0(num).toInt()
            )
            it.b()
            it.c(R.drawable.intercom_messagelist_ic_image_not_available)
        }.a()

        val imageLoader = ImageLoaderProvider.getImageLoader(composerImpl.j(localContext) as Context)
        composerImpl.b0(1738647987)
        // Blank block text falls back to the generic attached-image string.
        val imageDescription = if (block.text.isNotBlank()) block.text else d30.h_2.X(composer, R.string.intercom_image_attached)
        composerImpl.p(false)
        // hasPlaceholder is always the exact opposite of isUnconstrainedOverlay, so exactly one of
        // DimensionModifierLambda kind 2 or kind 3 reaches the modifier chain.
        val hasPlaceholder =
            sizeMode == ImageSizeMode.WITH_MAX_SIZE && !hasCustomDimensions
        composerImpl.b0(1738655472)
        // The lambda is rebuilt only when c reports a change in either size or P returns l_2.a;
        // otherwise the stored instance is reused, so the modifier stays equal across
        // recompositions.
        val hasNoImage = composerImpl.c(logoFactor) or composerImpl.c(num)
        var edgeFadeDrawer = composerImpl.P()
        if (hasNoImage || edgeFadeDrawer == r1.l_2.a) {
            val imageAspectRatioModifier = DimensionModifierLambda(logoFactor, num, 2)
            composerImpl.m0(imageAspectRatioModifier)
            edgeFadeDrawer = imageAspectRatioModifier
        }
        composerImpl.p(false)
        val fullWidthImage = ConditionalModifier.applyIf(h2.p_2.d, hasPlaceholder, edgeFadeDrawer as (Any) -> Unit)

        val isUnconstrainedOverlay = sizeMode != ImageSizeMode.WITH_MAX_SIZE || hasCustomDimensions
        composerImpl.b0(1738661544)
        // The same rebuild rule applies here, for kind 3.
        val isClassicNewCard = composerImpl.c(logoFactor) or composerImpl.c(num)
        var transparentBlock = composerImpl.P()
        if (isClassicNewCard || transparentBlock == r1.l_2.a) {
            val radioRow = DimensionModifierLambda(logoFactor, num, 3)
            composerImpl.m0(radioRow)
            transparentBlock = radioRow
        }
        composerImpl.p(false)
        val halfWidthImageWithMaxHeight = ConditionalModifier.applyIf(fullWidthImage, isUnconstrainedOverlay, transparentBlock as (Any) -> Unit)

        val imageShape = o2.d0_2.b
        val updatedJobEntity = b0.p_2.f(halfWidthImageWithMaxHeight, backgroundColor, imageShape)
        // The placeholder flag is set while the upload state holds a tb.c_2 or tb.e_2 value, and
        // it is passed to ar.f_2 along with the shimmer and shape.
        val isAiHandoffContext = uploadState.value is tb.c_2 || uploadState.value is tb.e_2
        val baseColor = o2.d0_2.d(2499805183L)
        val shimmerSpec = ar.b_2.a.value as z.d0_2
        val shimmer = ar.g_2(baseColor, shimmerSpec)
        val topColor = o2.d0_2.c(869059788)

        val placeholderModifier = ar.f_2(
            ar.d_2.i,
            ar.d_2.v,
            shimmer,
            isAiHandoffContext,
            topColor,
            imageShape
        )
        val animatedModifier = b0.p_2.n(updatedJobEntity.R(h2.m_2(placeholderModifier)), true, null)
        composerImpl.b0(1738679474)
        // ImageClickAction captures the callback, block, view and all four message strings, so a
        // change in any of them rebuilds it.
        val showSaveButton = composerImpl.f(onClick) or composerImpl.h(block) or composerImpl.h(context) or composerImpl.f(
            createFileString
        ) or composerImpl.f(savedString) or composerImpl.f(errorString) or composerImpl.f(permissionDeniedString)
        var edgeFadeDrawer2 = composerImpl.P()
        if (showSaveButton || edgeFadeDrawer2 == r1.l_2.a) {
            edgeFadeDrawer2 = ImageClickAction(
                onClick, block, context, createFileString, savedString, errorString, permissionDeniedString, 0
            )
            composerImpl.m0(edgeFadeDrawer2)
        }
        composerImpl.p(false)
        val clickImageWithEditIfApplicable = b0.p_2.k(animatedModifier, false, null, edgeFadeDrawer2 as () -> Unit, 15)
        // CROPPED selects g3.j_2.a, and every other mode selects g3.j_2.b.
        val contentScale: a1_2 = if (sizeMode == ImageSizeMode.CROPPED) g3.j_2.a else g3.j_2.b
        // A colour filter is created only for blocks that BlockImageFilters marks for
        // desaturation, and it reuses the matrix built above.
        val colorFilter = if (BlockImageFilters.shouldDesaturate(block)) {
            o2.v_2(ColorMatrixColorFilter(colorFilterColor)).also { it.b = colorFilterColor }
        } else {
            null
        }

        composerImpl.b0(1738650784)
        // No input is checked here: the StateCallbackLambda is created when P returns l_2.a and is
        // reused otherwise.
        var blurImage = composerImpl.P()
        if (blurImage == r1.l_2.a) {
            val isStatusWrong = StateCallbackLambda(uploadState, 6)
            composerImpl.m0(isStatusWrong)
            blurImage = isStatusWrong
        }
        composerImpl.p(false)

        // The request, description, loader, the composed click modifier, the upload callback,
        // content scale and optional filter all meet in this single call.
        tb.k_2.b(
            request,
            imageDescription,
            imageLoader,
            clickImageWithEditIfApplicable,
            blurImage as (Any) -> Unit,
            contentScale,
            colorFilter,
            composer,
            196608,
            7504
        )
    }
}
