/*
 * Exposes a zero-valued constant and, on first access to the object, evaluates a chain on l0_2
 * with LayoutTracerHelper's class.
 */
package app.support3

import kotlin.jvm.internal.l0_2

object TracerInitHolder {
    @JvmField
    val DEFAULT_VALUE: Int = 0

    init {
        // Resolves the class reference once; the result is not used.
        l0_2.a.b(LayoutTracerHelper::class.java).p()
    }
}
