/*
 * Passes nested scroll and fling amounts through its k3 source and returns what that yields, or
 * zero when disabled.
 */
package app.core2

import app.core2.k3

class NestedFlingConnection(
    val source: k3,
    var enabled: Boolean
) : b3.a_2 {

    override fun P0(consumed: Long, available: Long, sourceType: Int): Long {
        if (!this.enabled) return 0L
        val scrolling = source
        if (scrolling.a_3.a()) return 0L
        val scrollAxes = scrolling.g(available)
        val scrollDelta = scrolling.d(scrollAxes)
        val consumedVector = scrolling.a_3.e(scrollDelta)
        // The delta runs through d, then a_3.e, then d again, before h turns it into the returned
        // Long.
        val leftoverDelta = scrolling.d(consumedVector)
        return scrolling.h(leftoverDelta)
    }

    override suspend fun h0(consumed: Long, available: Long): f4.q_2 {
        val unconsumedVelocity = if (enabled) {
            var consumedVelocity = 0L
            val scrolling = source
            if (scrolling.i) {
                consumedVelocity = 0L
            } else {
                consumedVelocity = scrolling.a(available).a
            }
            // With source.i set, f4.q_2.d receives 0 as its second argument.
            f4.q_2.d(available, consumedVelocity)
        } else {
            0L
        }
        return f4.q_2(unconsumedVelocity)
    }
}
