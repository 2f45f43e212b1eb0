// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// WorkManager's constraint controllers (battery, storage, network), as app/util2/TaskHolder kind 9
// builds and drives them: the tracked work specs, the latest state, the callback, and the checks.
package gb

abstract class b_2(@JvmField val a: hb.b_2) {
    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    @JvmField
    val b: MutableList<Any?> = ArrayList()

    val c: Collection<String> get() = b.filterIsInstance<String>()

    abstract fun b(state: Any): Boolean

    fun c(workSpecs: Collection<*>) {
        b.clear()
        b.addAll(workSpecs)
    }

    fun d(callback: Any?, state: Any?) {
        a.d(this)
    }
}

class a_2(tracker: hb.b_2, private val kind: Int) : b_2(tracker) {
    override fun b(state: Any): Boolean = state == false
}

class c_2(tracker: hb.g_2) : b_2(tracker) {
    override fun b(state: Any): Boolean = state == false
}

class d_2(tracker: hb.g_2) : b_2(tracker) {
    override fun b(state: Any): Boolean = state == false
}
