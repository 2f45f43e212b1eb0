// Stand-in for obfuscated classes of the app's libraries (R8 names of Firebase measurement
// internals, not served): an event (name, time, parameters) that clones itself (b_2), and string
// concatenation (f2_2.j), as app/util2/TaskHolder kinds 3 and 11 use them.
package com.google.android.gms.internal.measurement

class b_2(@JvmField val name: String, @JvmField val timestamp: Long, @JvmField val params: Map<String, Any?>?) : Cloneable {
    public override fun clone(): b_2 = b_2(name, timestamp, params?.toMap())
}

object f2_2 {
    @JvmStatic
    fun j(a: String, b: String): String = a + b
}
