/*
 * Provides a shared default LayerState and two interpolators that blend two style values at a
 * fraction. lerpBrush fills a missing side with a SolidFill of the given color and tries
 * LerpableFill blending from either end. If neither end can blend, it steps from start to stop at
 * 0.5. lerpNullableShadowList accepts single shadows or arrays and pads a missing side with a
 * transparent copy, so a shadow fades in or out instead of popping.
 */
package layer

import common.Interpolation
import dimension.Dimensions
import graphics.ColorValues
import graphics.Fill
import graphics.LerpableFill
import graphics.SolidFill
import shadow.ShadowSpec
import kotlin.math.max

/**
 * Default [LayerState] and interpolation helpers for fills and shadows.
 */
object LayerDefaults {

    /**
     * One instance shared by every caller, so writing to it changes it for all of them.
     */
    @JvmField
    val DefaultLayerState: LayerState = LayerState()

    init {
        Dimensions.of(14)
        Dimensions.of(0)
    }

    /**
     * Returns null when both fills are null. Equal fills, or fills that cannot blend, switch from
     * start to stop once fraction reaches 0.5: at 0.49 the result is start, at 0.5 it is stop.
     */
    @JvmStatic
    fun lerpBrush(
        start: Fill?,
        startColor: Long,
        stop: Fill?,
        stopColor: Long,
        fraction: Float
    ): Fill? {
        var from = start
        var to = stop
        // Starts as the start fill, so a step below 0.5 returns it unchanged.
        var result: Any? = from
        if (from != null || to != null) {
            if (from == null) {
                from = SolidFill(startColor)
                result = from
            } else if (to == null) {
                to = SolidFill(stopColor)
            }
            if (from == to) {
                if (!(fraction < 0.5f)) {
                    from = to
                    result = from
                }
            } else {
                var blended: Any? = if (from is LerpableFill) {
                    from.lerp(to, fraction)
                } else {
                    null
                }
                if (blended == null && to is LerpableFill) {
                    // The reversed call uses 1 - fraction: 0.25 from the start side is 0.75 from
                    // the stop side.
                    blended = to.lerp(from, 1 - fraction)
                }
                if (blended != null) {
                    result = blended
                } else if (!(fraction < 0.5f)) {
                    from = to
                    result = from
                }
            }
            // Any result that is not a Fill ends up as null.
            if (result is Fill) {
                return result
            }
        }
        return null
    }

    @JvmStatic
    fun lerpNullableShadowList(fraction: Float, start: Any?, stop: Any?): Any? {
        var shadow: ShadowSpec? = null
        if (start == null && stop == null) {
            return null
        }

        val startIsArray = start is Array<*>
        val stopIsArray = stop is Array<*>
        if (!startIsArray && !stopIsArray) {
            val startShadow = start as? ShadowSpec
            val stopShadow = stop as? ShadowSpec
            if (startShadow == null && stopShadow == null) {
                return null
            }
            if (startShadow == null) {
                // Keeps radius, spread, offset, opacity and blend mode and makes only the color
                // transparent, so only the color animates.
                return Interpolation.lerpShadow(
                    ShadowSpec(
                        stopShadow!!.radius, ColorValues.TRANSPARENT, stopShadow.spread,
                        stopShadow.offset, stopShadow.opacity, stopShadow.blendMode
                    ),
                    stopShadow, fraction
                )
            }
            if (stopShadow == null) {
                return Interpolation.lerpShadow(
                    startShadow,
                    ShadowSpec(
                        startShadow.radius, ColorValues.TRANSPARENT, startShadow.spread,
                        startShadow.offset, startShadow.opacity, startShadow.blendMode
                    ),
                    fraction
                )
            }
            return Interpolation.lerpShadow(startShadow, stopShadow, fraction)
        }

        @Suppress("UNCHECKED_CAST")
        val startArray = if (startIsArray) start as Array<ShadowSpec?> else arrayOf<ShadowSpec?>(start as ShadowSpec?)
        @Suppress("UNCHECKED_CAST")
        val stopArray = if (stopIsArray) stop as Array<ShadowSpec?> else arrayOf<ShadowSpec?>(stop as ShadowSpec?)

        // With 2 and 3 shadows the result has 3, and the third fades in from a transparent copy.
        val maxLength = max(startArray.size, stopArray.size)
        val result = arrayOfNulls<ShadowSpec>(maxLength)

        var i = 0
        while (i < maxLength) {
            val startShadow = startArray.getOrNull(i)
            var stopShadow = stopArray.getOrNull(i)
            if (startShadow != null || stopShadow != null) {
                if (startShadow == null) {
                    shadow = Interpolation.lerpShadow(
                        ShadowSpec(
                            stopShadow!!.radius, ColorValues.TRANSPARENT, stopShadow.spread,
                            stopShadow.offset, stopShadow.opacity, stopShadow.blendMode
                        ),
                        stopShadow, fraction
                    )
                } else {
                    if (stopShadow == null) {
                        stopShadow = ShadowSpec(
                            startShadow.radius, ColorValues.TRANSPARENT, startShadow.spread,
                            startShadow.offset, startShadow.opacity, startShadow.blendMode
                        )
                    }
                    shadow = Interpolation.lerpShadow(startShadow, stopShadow, fraction)
                }
            }
            // A slot where both sides are null stays null, because shadow is cleared after each
            // index.
            result[i] = shadow
            i++
            shadow = null
        }

        return result
    }
}
