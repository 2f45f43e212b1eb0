/*
 * A two-mode callback, with the mode fixed by the public constructor used. Mode 0 draws the
 * contents of the layer that ClippedDrawLambda records. It removes the layer offset, draws the
 * outline with a ScriptMessage built from twice the width, then draws the fill path scaled up by
 * one pixel about the center. Mode 1 forwards a target value to AnimationHelpers.animate with its
 * captured settings. Each canvas change in mode 0 is undone in a finally block, so the canvas
 * state is the same after the call as before.
 */
package ui.render

import app.core3.DelegateHolder
import drawing.DrawScope
import drawing.ScriptMessage
import geometry.Constraints
import graphics.PaintedNode
import graphics.PathOutline
import graphics.ReactContextBuilder
import kotlin.jvm.internal.Ref
import motion.AnimationHelpers
import motion.AnimationScope
import motion.DragNode
import motion.MotionSettings

/**
 * The constructor is private, so only the two public constructors below can set mode and fill the
 * untyped slots.
 */
class InvalidatingLambda private constructor(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val amount: Float,
    val fourth: Any?,
) : Function1<Any?, Unit> {

    /**
     * Mode 0 slots: offset goes in first, outline in second, brush in third, the width in amount
     * and the fill path in fourth.
     */
    constructor(
        offset: Constraints,
        outline: PathOutline,
        brush: ReactContextBuilder,
        strokeWidth: Float,
        path: PaintedNode,
    ) : this(0, offset, outline, brush, strokeWidth, path)

    /**
     * Mode 1 puts settings in second and dragNode in third, which differs from the parameter
     * order, and invoke reads them in that slot order.
     */
    constructor(
        targetRef: Ref.ObjectRef<Any?>,
        amount: Float,
        settings: MotionSettings,
        dragNode: DragNode,
        onUpdate: Function1<*, *>,
    ) : this(1, targetRef, settings, dragNode, amount, onUpdate)
    
    override fun invoke(p0: Any?) {
        when (this.mode) {
            0 -> {
                val offset: Constraints = this.first as Constraints
                val outline: PathOutline = this.second as PathOutline
                val brush: ReactContextBuilder = this.third as ReactContextBuilder
                val strokeWidth: Float = this.amount
                val path: PaintedNode = this.fourth as PaintedNode
                val DrawScope: DrawScope = p0 as DrawScope
                // Negating the offset undoes the translation made before recording. The outer
                // finally reverses it.
                val translateX: Float = -offset.left
                val translateY: Float = -offset.top
                val matrix: DelegateHolder =
                    DrawScope.drawContext().primary as DelegateHolder
                matrix.translate(translateX, translateY)
                try {
                    // The outline is drawn with a value of twice the width: a width of 4 gives 8.
                    val layerScale: Float = strokeWidth * 2
                    val sourceRadius: Float = 0f
                    val unclippedSourceRadius: Float = 0f

                    val destLayerPaint = ScriptMessage(
                        layerScale,
                        unclippedSourceRadius,
                        sourceRadius.toInt(),
                        0,
                        30,
                    )

                    drawing.DrawScope.drawPath(
                        DrawScope,
                        outline.path,
                        brush,
                        0f,
                        destLayerPaint,
                        null,
                        0,
                        52,
                    )

                    // size() packs two float bit patterns into a Long, with the width in the high
                    // 32 bits and the height in the low 32.
                    val visibleRegionWidth: Float =
                        Float.fromBits((DrawScope.size() shr 32).toInt())

                    // The factor grows the drawing by one pixel in each direction: a width of 100
                    // gives 101 / 100 = 1.01.
                    val scaleX: Float =
                        (visibleRegionWidth + 1) / visibleRegionWidth

                    val visibleRegionHeight: Float =
                        Float.fromBits((DrawScope.size() and 4294967295L).toInt())

                    var scaleY: Float =
                        (visibleRegionHeight + 1) / visibleRegionHeight

                    // The center is the pivot, so the one-pixel growth is split evenly on both
                    // sides.
                    val saved: Long = DrawScope.center()
                    val bitmapDimens = DrawScope.drawContext()
                    // The cached timestamp and session state are saved before scaling and restored
                    // in the finally block.
                    val originalCacheLimit: Long =
                        bitmapDimens.getCachedTimestamp()
                    val canvasState =
                        bitmapDimens.getCachedSessionState()
                    canvasState.save()

                    try {
                        val canvas: DelegateHolder =
                            bitmapDimens.primary as DelegateHolder
                        canvas.scaleAroundPivot(scaleX, scaleY, saved)

                        val layerScale2: Float = 0f

                        drawing.DrawScope.drawPath(
                            DrawScope,
                            path,
                            brush,
                            layerScale2,
                            null,
                            null,
                            0,
                            28,
                        )
                    } finally {
                        // Restores the saved state so the scale does not affect later drawing on
                        // this context.
                        bitmapDimens.getCachedSessionState().restore()
                        bitmapDimens.setCachedTimestamp(originalCacheLimit)
                    }
                } finally {
                    val canvas: DelegateHolder =
                        DrawScope.drawContext().primary as DelegateHolder
                    canvas.translate(-translateX, -translateY)
                }
            }
            else -> {
                val targetRef: Ref.ObjectRef<*> = this.first as Ref.ObjectRef<*>
                val settings: MotionSettings = this.second as MotionSettings
                val dragNode: DragNode = this.third as DragNode
                val onUpdate: Function1<*, *> = this.fourth as Function1<*, *>
                // p0 is the animation target. targetRef is read at call time, so whatever it holds
                // at that moment is animated.
                val target: Long = p0 as Long
                AnimationHelpers.animate(
                    targetRef.element as AnimationScope,
                    target,
                    this.amount,
                    settings,
                    dragNode,
                    onUpdate,
                )
            }
        }
    }
}
