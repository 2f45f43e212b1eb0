/*
 * Ids 0 to 3 all call q1 with index on the argument, and any other id calls j1, so the id only
 * chooses between those two calls.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

// One-argument lambdas that capture an [index]; [id] selects which lookup runs.
class IndexedLookupLambda(
    val index: Int,
    val id: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> (p1 as m2.g0_2).q1(index)
        1 -> (p1 as m2.g0_2).q1(index)
        2 -> (p1 as m2.g0_2).q1(index)
        3 -> (p1 as m2.g0_2).q1(index)
        else -> (p1 as m2.g0_2).j1(index)
    }
}
