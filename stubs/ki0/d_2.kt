// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): package fragments by package name.
package ki0

fun interface d_2 {
    fun a(packageName: String): List<Any?>
}
