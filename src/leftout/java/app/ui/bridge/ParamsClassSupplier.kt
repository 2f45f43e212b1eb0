/*
 * Implements lazy providers as a single Function0 class whose index picks what invoke returns.
 * Indices 0 to 14 yield the KClass of a params type, and the companion holds a shared supplier for
 * each of those. Indices 15 to 17 yield style values, and any other index yields
 * FallbackValue.INSTANCE. Each companion constant's number must match its when branch, or a
 * supplier will hand back the wrong class.
 */
package app.ui.bridge

import app.ui2.DefaultValues
import app.ui2.StyleTokens
import app.values.FallbackValue
import expo.modules.ui.ClickableParams
import expo.modules.ui.ClipParams
import expo.modules.ui.DefaultMinSizeParams
import expo.modules.ui.FillMaxHeightParams
import expo.modules.ui.FillMaxSizeParams
import expo.modules.ui.FillMaxWidthParams
import expo.modules.ui.HeightParams
import expo.modules.ui.MenuAnchorParams
import expo.modules.ui.OnVisibilityChangedParams
import expo.modules.ui.SelectableParams
import expo.modules.ui.SemanticsParams
import expo.modules.ui.SizeParams
import expo.modules.ui.ToggleableParams
import expo.modules.ui.WidthParams

/**
 * The constructor does not check the range of index. A negative or unknown index is accepted and
 * only shows up later as the fallback value.
 */
class ParamsClassSupplier(@JvmField val index: Int): Function0<Any?> {
    companion object {
        @JvmField val SemanticsParamsSupplier = ParamsClassSupplier(0)
        @JvmField val SizeParamsSupplier = ParamsClassSupplier(1)
        @JvmField val ClipParamsSupplier = ParamsClassSupplier(2)
        @JvmField val OnVisibilityChangedParamsSupplier = ParamsClassSupplier(3)
        @JvmField val ClickableParamsSupplier = ParamsClassSupplier(4)
        /**
         * Indices 4 and 5 are separate supplier objects, but both return ClickableParams::class.
         */
        @JvmField val ClickableParamsSupplier2 = ParamsClassSupplier(5)
        @JvmField val SelectableParamsSupplier = ParamsClassSupplier(6)
        @JvmField val ToggleableParamsSupplier = ParamsClassSupplier(7)
        @JvmField val MenuAnchorParamsSupplier = ParamsClassSupplier(8)
        @JvmField val FillMaxSizeParamsSupplier = ParamsClassSupplier(9)
        @JvmField val FillMaxWidthParamsSupplier = ParamsClassSupplier(10)
        @JvmField val FillMaxHeightParamsSupplier = ParamsClassSupplier(11)
        @JvmField val WidthParamsSupplier = ParamsClassSupplier(12)
        @JvmField val HeightParamsSupplier = ParamsClassSupplier(13)
        @JvmField val DefaultMinSizeParamsSupplier = ParamsClassSupplier(14)
    }

    /**
     * For 0 to 14 this returns the class object itself, not an instance, typed as Any?, so callers
     * must cast it. Indices 15 to 17 have no companion constant here and are reached by
     * constructing the supplier with those numbers directly.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> SemanticsParams::class
            1 -> SizeParams::class
            2 -> ClipParams::class
            3 -> OnVisibilityChangedParams::class
            4 -> ClickableParams::class
            5 -> ClickableParams::class
            6 -> SelectableParams::class
            7 -> ToggleableParams::class
            8 -> MenuAnchorParams::class
            9 -> FillMaxSizeParams::class
            10 -> FillMaxWidthParams::class
            11 -> FillMaxHeightParams::class
            12 -> WidthParams::class
            13 -> HeightParams::class
            14 -> DefaultMinSizeParams::class
            // DefaultValues.DEFAULT, StyleTokens.primary and StyleTokens.secondary are read on
            // each call, not captured when the supplier is built.
            15 -> (DefaultValues.DEFAULT)
            16 -> (StyleTokens.primary)
            17 -> (StyleTokens.secondary)
            else -> FallbackValue.INSTANCE
        }
    }
}
