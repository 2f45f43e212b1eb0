/*
 * Only two results are possible, false for ALWAYS_FALSE and null for ALWAYS_NULL, and any id other
 * than 0 also yields null. invoke never reads arity.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

// No-argument lambdas returning a constant: false for id 0, null otherwise.
class FalseOrNullLambda(
    arity: Int,
    val id: Int,
) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> false
        else -> null
    }
    companion object {
        @JvmField val ALWAYS_FALSE = FalseOrNullLambda(0, 0)
        @JvmField val ALWAYS_NULL = FalseOrNullLambda(0, 1)
    }
}
