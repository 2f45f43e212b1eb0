/*
 * Lets a bottom sheet take part in nested scrolling. Upward scroll from source 1 goes to the
 * sheet's anchored state before the child sees it, and leftover scroll from source 1 of either
 * sign goes to it afterwards. Flings settle the sheet through settle with anchors. Scroll amounts
 * arrive as packed offsets whose low 32 bits hold the y float, and the consumed amount goes back
 * through verticalOffset with x set to zero.
 */
package app.ui2

import gestures.DragOffsets
import gestures.DragSettleTarget
import app.core2.Orientation
import helpers.Vectors
import nestedscroll.NestedScrollConnection
import unit.Velocity

class SheetNestedScrollConnection(
    @JvmField val sheetState: StateHolder,
    anchors: SheetSettleTarget,
) : NestedScrollConnection {
    /**
     * Typed as the wider DragSettleTarget and passed to settle in both fling callbacks.
     */
    @JvmField
    val anchors: DragSettleTarget = anchors

    init {
        val orientation = Orientation.Vertical
    }

    override fun onPreScroll(source: Int, available: Long): Long {
        val orientation = Orientation.Vertical
        // The low 32 bits carry the y component as raw float bits.
        val availableY = Float.fromBits((available and 0xffffffffL).toInt())
        return when {
            // Swiping up
            availableY < 0.0f && source == 1 -> {
                sheetState.anchoredState.run {
                    val newValue = L(availableY)
                    // The amount consumed is L's result minus R(), returned as a y-only offset.
                    val consumed = newValue - R()
                    DragOffsets.dispatch(V as DragOffsets, newValue)
                    verticalOffset(consumed)
                }
            }
            else -> 0L
        }
    }

    override fun onPostScroll(
        consumed: Long,
        available: Long,
        source: Int
    ): Long {
        // Unlike onPreScroll, remaining scroll of any sign is applied, but only for source 1.
        return when (source) {
            1 -> {
                sheetState.anchoredState.run {
                    val orientation = Orientation.Vertical
                    val newValue = L(Float.fromBits((available and 0xffffffffL).toInt()))
                    val consumedY = newValue - R()
                    DragOffsets.dispatch(V as DragOffsets, newValue)
                    verticalOffset(consumedY)
                }
            }
            else -> 0L
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val anchoredState = sheetState.anchoredState
        val orientation = Orientation.Vertical
        val toFling = available.y
        val currentOffset = anchoredState.R()
        val minAnchor = anchoredState.D().minPosition()
        // Upward velocity is consumed in full only while the current offset is above the lowest
        // anchor position. Otherwise nothing is consumed, and the child keeps the fling.
        return if (toFling < 0.0f && currentOffset > minAnchor) {
            sheetState.settle(anchors, toFling)
            available
        } else {
            Velocity(0L)
        }
    }

    // Packs a zero x and the given y into one offset value.
    fun verticalOffset(f: Float): Long {
        val orientation = Orientation.Vertical
        val mainAxis = Orientation.Vertical
        // Masking the low half stops sign extension of a negative float from filling the high
        // half; e.g. f = -12f still leaves the high 32 bits equal to the bits of 0f.
        return (0.0f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        val orientation = Orientation.Vertical
        val remaining = available.y
        // The y velocity that settle returns is reported together with consumed.x.
        val velocityLeft = sheetState.settle(anchors, remaining)
        val velocity = Velocity(Vectors.pack(consumed.x, velocityLeft))
        return velocity
    }
}
