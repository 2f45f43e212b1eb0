// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a Java package fragment resolving its classes.
package li0

import th0.f_2
import zh0.n

class p_2(@JvmField val V: Components) {
    class Components(@JvmField val d: Resolver)

    fun interface Resolver {
        fun v(name: String, javaClass: n): f_2?
    }
}
