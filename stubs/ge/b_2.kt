// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a two-argument function.
package ge

interface b_2 {
    fun b(first: Any?, second: Any?): Any?
}
