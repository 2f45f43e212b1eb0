// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a function and a joiner of map entries.
package dv

fun interface k_2 {
    fun apply(value: Any?): Any?
}

class m_2(@JvmField val a: String) {
    companion object {
        @JvmStatic
        fun f(value: Any?): CharSequence = value as? CharSequence ?: value.toString()
    }
}
