/*
 * Each call returns l0_2.b applied to the boxed Integer class.
 */
package app.lambdas

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.l0_2

object IntegerClassSupplier : Function0<Any?> {
    override fun invoke(): Any? = l0_2.b(Int::class.javaObjectType)
}
