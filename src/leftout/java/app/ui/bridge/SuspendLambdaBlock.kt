/*
 * Adapts a held function to a suspend call over an argument array; every invoke reads
 * lazyFunction.value afresh, so replacing the state's value changes what later calls reach.
 */
package app.ui.bridge

import functions.ComposableFunction3
import state.MutableState2

/**
 * Suspend bridge that hands the call arguments to the function held in [lazyFunction]:
 * variant 11 passes the first two arguments, every other variant the first one, or Unit when there is none.
 */
class SuspendLambdaBlock(
    private val variant: Int,
    private val lazyFunction: MutableState2,
) : suspend (Array<Any?>) -> Any? {
    override suspend fun invoke(args: Array<Any?>): Any? = when (variant) { 11 -> {
        val listener = lazyFunction.value as ComposableFunction3
        // Needs two arguments: a shorter array throws ArrayIndexOutOfBoundsException.
        listener(args[0], args[1])
    } else -> {
        val target = lazyFunction.value as suspend (Any?) -> Any?
        target(if (args.isEmpty()) Unit else args[0])
    } }
}
