// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a one-argument callback.
package b00

fun interface h_2 {
    fun invoke(value: Any?)
}
