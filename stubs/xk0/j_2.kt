// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): type helpers.
package xk0

import kotlin.reflect.KType

object j_2 {
    @JvmStatic
    fun n0(type: Any): Any = type
}

object i_2 {
    @JvmStatic
    fun V(type: KType): Any = type
}
