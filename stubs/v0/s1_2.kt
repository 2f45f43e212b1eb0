// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): the receiver of the packager's running status.
package v0

fun interface s1_2 {
    fun t(running: Boolean)
}
