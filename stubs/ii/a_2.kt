// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// fallback permission handler of app/util2/TaskHolder kind 6, which does nothing.
package ii

class a_2(private val kind: Int) : dc0.b_2 {
    override fun i() {}
}
