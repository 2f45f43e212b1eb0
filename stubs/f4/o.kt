// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): packed text units: the type in the high bits, the float value in the low 32 bits.
package f4

object o {
    @JvmStatic
    fun b(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun c(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}

object p_2 {
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}
