// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): converts a stored position to the current layout.
package j3

fun interface v_2 {
    fun M(position: Long): Long
}
