// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a consumer of list items.
package hr

import lf.a_2

interface b_2 {
    fun e(item: a_2?)
}
