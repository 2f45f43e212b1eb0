/*
 * Tracks a drag against owner's anchors. Each update stores the new offset and velocity on owner
 * and picks the anchors around the offset. Once the drag passes half the gap, it moves owner's
 * settled value to the neighbouring anchor, if the check in e allows it.
 */
package app.core2

import com.google.android.gms.internal.measurement.uf_2

import kotlin.math.abs

class DragAnchorUpdater(
    val owner: uf_2
) {
    var fromAnchor: Any? = null
    var toAnchor: Any? = null
    /**
     * NaN until the first update that has a previous offset.
     */
    var anchorDistance = Float.NaN

    @Suppress("UNCHECKED_CAST")
    fun update(offset: Float, velocity: Float) {
        val y = owner.y as r1.e1_2
        val previousAnchorOffset = y.f()
        y.g(offset)
        (owner.S as r1.e1_2).g(velocity)

        // The first update after a NaN offset only records the offset and velocity.
        if (!previousAnchorOffset.isNaN()) {
            val compare = offset >= previousAnchorOffset

            val anchors = owner.D()
            val current = owner.v as r1.i1_2
            val currentPosition = anchors.positionOf(current.value)
            if (y.f() == currentPosition) {
                // sitting on an anchor: look one step in the drag direction
                val adjacentTarget = y.f() + (if (compare) 1.0f else -1.0f)
                val relevantAnchor = owner.D().closestAnchor(compare, adjacentTarget) ?: current.value
                if (compare) {
                    fromAnchor = current.value
                    toAnchor = relevantAnchor
                } else {
                    fromAnchor = relevantAnchor
                    toAnchor = current.value
                }
            } else {
                val relevantAnchorFrom = owner.D().closestAnchor(false, y.f()) ?: current.value
                val relevantAnchorTo = owner.D().closestAnchor(true, y.f()) ?: current.value
                fromAnchor = relevantAnchorFrom
                toAnchor = relevantAnchorTo
            }

            val fromPosition = owner.D().positionOf(fromAnchor!!)
            anchorDistance = abs(fromPosition - owner.D().positionOf(toAnchor!!))

            // past the halfway point, move the settled value to the next anchor
            if (abs(y.f() - owner.D().positionOf(current.value)) >= anchorDistance / 2.0f) {
                val newTarget = (if (compare) {
                    toAnchor
                } else {
                    fromAnchor
                }) ?: current.value

                if ((owner.e as Function1<Any?, Boolean>).invoke(newTarget)) {
                    owner.T(newTarget)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateOffset(updater: DragAnchorUpdater, offset: Float) {
            updater.update(offset, 0.0f)
        }
    }
}
