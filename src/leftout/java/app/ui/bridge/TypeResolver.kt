/*
 * Maps a fixed integer index to a Kotlin KType, which a caller can fetch lazily through a
 * no-argument function. Each instance holds one index, and invoke evaluates typeOf for the
 * matching branch every time it is called. The companion object pre-builds one shared instance for
 * each index from 0 to 29, so callers pass these constants instead of constructing new resolvers.
 * Several indices resolve to the same type (0, 1, 5 and 6 all give Int), so each entry is told
 * apart by its index, not by its type.
 */
package app.ui.bridge

import composeview.ContentProps
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.kotlin.views.ComposeFunctionHolder
import expo.modules.ui.AlignParams
import expo.modules.ui.AlphaParams
import expo.modules.ui.AnimateContentSizeParams
import expo.modules.ui.BackgroundParams
import expo.modules.ui.BlurParams
import expo.modules.ui.BorderParams
import expo.modules.ui.OffsetParams
import expo.modules.ui.PaddingAllParams
import expo.modules.ui.PaddingParams
import expo.modules.ui.RotateParams
import expo.modules.ui.ShadowGeometryParams
import expo.modules.ui.ShadowParams
import expo.modules.ui.TestIDParams
import expo.modules.ui.WeightParams
import expo.modules.ui.WrapContentHeightParams
import expo.modules.ui.WrapContentWidthParams
import expo.modules.ui.ZIndexParams
import expo.modules.ui.convertibles.GraphicsLayerParams
import expo.modules.ui.state.WorkletCallback

import kotlin.jvm.functions.Function0
import kotlin.reflect.typeOf

/**
 * Supplies the [kotlin.reflect.KType] selected by [typeIndex].
 */
class TypeResolver(@JvmField val typeIndex: Int) : Function0<Any> {
  /**
   * Builds a new KType on every call and caches nothing, so a caller that needs the type
   * repeatedly should keep the result.
   */
  override fun invoke(): Any {
    // Index 29, and any value outside 0..28 including negative ones, falls through to
    // TestIDParams, so an unknown index never throws here.
    return when (typeIndex) {
      0 -> typeOf<Int>()
      1 -> typeOf<Int>()
      // The returned KType keeps the ContentProps type argument, so it describes the full generic
      // holder type, not just the raw class.
      2 -> typeOf<ComposeFunctionHolder<ContentProps>>()
      3 -> typeOf<String>()
      4 -> typeOf<ComposeFunctionHolder<ContentProps>>()
      5 -> typeOf<Int>()
      6 -> typeOf<Int>()
      7 -> typeOf<Boolean>()
      8 -> typeOf<Worklet>()
      9 -> typeOf<WorkletCallback>()
      10 -> typeOf<Worklet>()
      11 -> typeOf<PaddingAllParams>()
      12 -> typeOf<WrapContentWidthParams>()
      13 -> typeOf<WrapContentHeightParams>()
      14 -> typeOf<OffsetParams>()
      15 -> typeOf<BackgroundParams>()
      16 -> typeOf<BorderParams>()
      17 -> typeOf<ShadowParams>()
      18 -> typeOf<ShadowGeometryParams>()
      19 -> typeOf<ShadowGeometryParams>()
      20 -> typeOf<AlphaParams>()
      21 -> typeOf<PaddingParams>()
      22 -> typeOf<BlurParams>()
      23 -> typeOf<RotateParams>()
      24 -> typeOf<GraphicsLayerParams>()
      25 -> typeOf<ZIndexParams>()
      26 -> typeOf<AnimateContentSizeParams>()
      27 -> typeOf<WeightParams>()
      28 -> typeOf<AlignParams>()
      else -> typeOf<TestIDParams>()
    }
  }

  /**
   * Each constant's name follows its index, and FIRST, SECOND, THIRD and FOURTH suffixes separate
   * indices that resolve to the same type.
   */
  companion object {
    @JvmField val INT_FIRST = TypeResolver(0)
    @JvmField val INT_SECOND = TypeResolver(1)
    @JvmField val COMPOSE_HOLDER_FIRST = TypeResolver(2)
    @JvmField val STRING_TYPE = TypeResolver(3)
    @JvmField val COMPOSE_HOLDER_SECOND = TypeResolver(4)
    @JvmField val INT_THIRD = TypeResolver(5)
    @JvmField val INT_FOURTH = TypeResolver(6)
    @JvmField val BOOLEAN_TYPE = TypeResolver(7)
    @JvmField val WORKLET_FIRST = TypeResolver(8)
    @JvmField val WORKLET_CALLBACK_TYPE = TypeResolver(9)
    @JvmField val WORKLET_SECOND = TypeResolver(10)
    @JvmField val PADDING_ALL_PARAMS = TypeResolver(11)
    @JvmField val WRAP_CONTENT_WIDTH_PARAMS = TypeResolver(12)
    @JvmField val WRAP_CONTENT_HEIGHT_PARAMS = TypeResolver(13)
    @JvmField val OFFSET_PARAMS = TypeResolver(14)
    @JvmField val BACKGROUND_PARAMS = TypeResolver(15)
    @JvmField val BORDER_PARAMS = TypeResolver(16)
    @JvmField val SHADOW_PARAMS = TypeResolver(17)
    @JvmField val SHADOW_GEOMETRY_PARAMS_FIRST = TypeResolver(18)
    @JvmField val SHADOW_GEOMETRY_PARAMS_SECOND = TypeResolver(19)
    @JvmField val ALPHA_PARAMS = TypeResolver(20)
    @JvmField val PADDING_PARAMS = TypeResolver(21)
    @JvmField val BLUR_PARAMS = TypeResolver(22)
    @JvmField val ROTATE_PARAMS = TypeResolver(23)
    @JvmField val GRAPHICS_LAYER_PARAMS = TypeResolver(24)
    @JvmField val ZINDEX_PARAMS = TypeResolver(25)
    @JvmField val ANIMATE_CONTENT_SIZE_PARAMS = TypeResolver(26)
    @JvmField val WEIGHT_PARAMS = TypeResolver(27)
    @JvmField val ALIGN_PARAMS = TypeResolver(28)
    /**
     * Index 29 has no branch of its own; it reaches the else case.
     */
    @JvmField val TEST_ID_PARAMS = TypeResolver(29)
  }
}
