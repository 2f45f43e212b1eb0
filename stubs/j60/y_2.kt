// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): request bodies and their wrapper.
package j60

import ct.l_2
import ll0.n0_2

interface y_2 {
    fun a(requestBody: a_2): n0_2
}

/** A request body, possibly wrapping another and reporting to a listener. */
open class a_2(@JvmField val body: a_2?, @JvmField val listener: l_2?) : n0_2()
