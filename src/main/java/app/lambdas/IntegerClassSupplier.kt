/*
 * Each call returns the Kotlin class of the boxed Integer class (Reflection.getOrCreateKotlinClass).
 */
package app.lambdas

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection

object IntegerClassSupplier : Function0<Any?> {
    override fun invoke(): Any? = Reflection.getOrCreateKotlinClass(Int::class.javaObjectType)
}
