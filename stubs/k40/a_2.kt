// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a list item with its key.
package k40

data class a_2(@JvmField val a: Any?, val content: Any? = null)
