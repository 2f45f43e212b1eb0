// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): string
// concatenation of three parts, as app/util2/TaskHolder kind 11 builds a query URL.
package jl

object f_2 {
    @JvmStatic
    fun f(a: String, b: String, c: String): String = a + b + c
}
