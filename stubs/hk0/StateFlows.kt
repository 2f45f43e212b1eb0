// Stand-in for obfuscated classes of the app's libraries (R8 names of kotlinx.coroutines' state
// flows, whose member names differ): a state flow (x0_2), its mutable form with compare-and-set
// (p1_2.l), the factory (s_2.c) and the read-only view (z0_2), as app/util2/TaskHolder uses them.
package hk0

import java.util.concurrent.atomic.AtomicReference

interface x0_2 {
    val value: Any?
}

class p1_2(initial: Any?) : x0_2 {
    private val state = AtomicReference(initial)

    override val value: Any? get() = state.get()

    fun l(expect: Any?, update: Any?): Boolean = state.compareAndSet(expect, update)
}

object s_2 {
    @JvmStatic
    fun c(initial: Any?): p1_2 = p1_2(initial)
}

class z0_2(private val flow: p1_2) : x0_2 {
    override val value: Any? get() = flow.value
}
