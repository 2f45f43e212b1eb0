// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a name paired with a count.
package ej

data class v_2(val name: String, val count: Int)
