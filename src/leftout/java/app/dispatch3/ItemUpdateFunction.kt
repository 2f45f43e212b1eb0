/*
 * Turns a two-argument call into a ComposableLambda render, casting the first argument to
 * Composer2 and the second Number to Int, then returns Unit.
 */
package app.dispatch3

import app.runtime.Composer2

class ItemUpdateFunction(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), Function2<Any?, Any?, Any?> {
    override fun invoke(m: Any?, flags: Any?): Any? {
        val composer = m as Composer2
        val intValue = (flags as Number).toInt()
        (d as ComposableLambda).render(composer, intValue)
        return Unit
    }
}
