// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a supplier, and an evaluator of a value at a fraction.
package j40

interface a0_2 {
    fun get(): Any

    fun j(t: Float): Any
}
