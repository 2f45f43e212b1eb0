// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): kinds of type converters.
package ca0

object u2_2 {
    @JvmField
    val b0: Any = "ComposeFunctionHolder"

    @JvmField
    val c0: Any = "Int"
}
