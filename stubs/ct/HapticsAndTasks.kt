// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them), as
// app/util2/TaskHolder calls them: a per-key throttle (kind 23, the paywall's haptics: a key passes
// at most once per interval a), a remote logger (its k forwards here), and the log sink interface.
package ct

import android.os.SystemClock

class r4_2 {
    @JvmField
    var a: Long = 0L

    @JvmField
    var b: Long = 0L

    @JvmField
    var c: Any = Any()

    @JvmField
    var d: HashMap<Any?, Long> = HashMap()

    fun c(key: u30.c_2): Boolean = synchronized(c) {
        val now = SystemClock.uptimeMillis()
        val last = d[key.event]
        if (last != null && now - last < a) return false
        d[key.event] = now
        true
    }
}

interface g4_2 {
    fun u(isError: Boolean, sequenceId: Int, throwable: Throwable?, extraData: ByteArray?, name: String, tags: ArrayList<*>, extraMeta: Map<*, *>?)
}

interface t0_2 {
    fun k(message: String?, sequenceId: Int, throwable: Throwable?, extraDataMap: ByteArray?, includeExtraMeta: Map<*, *>?)
}
