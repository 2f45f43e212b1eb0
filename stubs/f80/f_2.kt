// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): cached type descriptors and a descriptor.
package f80

object f_2 {
    @JvmField
    val a_3: MutableMap<Any, b_2> = HashMap()
}

class b_2(@JvmField val owner: Any?, @JvmField val type: Any)
