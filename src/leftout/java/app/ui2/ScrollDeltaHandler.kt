/*
 * Serves as two callbacks on an EdgeDragState, chosen by kind, and both write to the same
 * OffsetSourceImpl. Kind 0 applies a drag delta to the current offset. Kind 1 recomputes the
 * offset limit from the node's position and size within its parent. The direction flag decides,
 * for sides 2 and 3, whether deltas are reversed and which bound is measured.
 */
package app.ui2

import app.layout.NodeCoordinates
import kotlin.jvm.internal.Ref

class ScrollDeltaHandler(
    val state: EdgeDragState,
    val direction: Ref.BooleanRef,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            var newDelta = value as Float
            // Reverse the delta for sides 2 and 3 when the flag is set
            if (listOf(EdgeSide(2), EdgeSide(3)).contains(EdgeSide(state.edge)) &&
                direction.element
            ) {
                newDelta = -newDelta
            }

            // Sides 2 and 1 add the delta and sides 3 and 0 subtract it. For example, side 3 with
            // the flag set and a delta of 5 becomes -5, which is then subtracted, so the offset
            // grows by 5. Any other side is ignored.
            when (EdgeSide(state.edge)) {
                EdgeSide(2), EdgeSide(1) -> (state.offsets as OffsetSourceImpl).setOffset(
                    (state.offsets as OffsetSourceImpl).current.floatValue +
                        newDelta,
                )
                EdgeSide(3), EdgeSide(0) -> (state.offsets as OffsetSourceImpl).setOffset(
                    (state.offsets as OffsetSourceImpl).current.floatValue -
                        newDelta,
                )
                else -> {
                }
            }
        } else {
            val pointerCoords = value as NodeCoordinates
            // The position is packed as two float bit patterns, while both sizes are packed as two
            // ints. Without a parent, both the position and the parent size are 0.
            val layoutSize = pointerCoords.parentCoordinates()?.positionOf(pointerCoords, 0L) ?: 0L
            val oldLayoutSize = pointerCoords.parentCoordinates()?.size() ?: 0L
            val newWidth = (pointerCoords.size() shr 32).toInt()
            val newHeight = (pointerCoords.size() and 0xFFFFFFFFL).toInt()
            // On side 1, a height of 100 at y 20 gives 120. On side 2 with the flag set, a parent
            // width of 400 and x 50 give 350. Sides 0 and any others measure from y to the
            // parent's height.
            val oldMaxDelta =
                when (EdgeSide(state.edge)) {
                    EdgeSide(2) ->
                        if (direction.element) {
                            (oldLayoutSize shr 32).toInt().toFloat() -
                                Float.fromBits((layoutSize shr 32).toInt())
                        } else {
                            newWidth.toFloat() +
                                Float.fromBits((layoutSize shr 32).toInt())
                        }
                    EdgeSide(3) ->
                        if (!direction.element) {
                            (oldLayoutSize shr 32).toInt().toFloat() -
                                Float.fromBits((layoutSize shr 32).toInt())
                        } else {
                            newWidth.toFloat() +
                                Float.fromBits((layoutSize shr 32).toInt())
                        }
                    EdgeSide(1) ->
                        newHeight.toFloat() +
                            Float.fromBits((layoutSize and 0xFFFFFFFFL).toInt())
                    else ->
                        (oldLayoutSize and 0xFFFFFFFFL).toInt().toFloat() -
                            Float.fromBits((layoutSize and 0xFFFFFFFFL).toInt())
                }
            (state.offsets as OffsetSourceImpl).limit.floatValue =
                -(oldMaxDelta - (state.offsets as OffsetSourceImpl).current.floatValue)
        }
    }
}
