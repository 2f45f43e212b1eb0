/*
 * Exposes a zero-valued constant and, on first access to the object, evaluates a chain on l0_2
 * with ReferencedClass's class.
 */
package app.support3

import kotlin.jvm.internal.l0_2

object ClassRefHolder {
    @JvmField
    val DEFAULT_VALUE: Int = 0

    init {
        // Resolves the class reference once; the result is not used.
        l0_2.a.b(ReferencedClass::class.java).p()
    }
}
