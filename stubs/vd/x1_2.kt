// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a builder of a class's property types.
package vd

import f80.b_2

open class x1_2 {
    @JvmField
    val properties = LinkedHashMap<String, Array<b_2>>()

    open fun F0(name: String, types: Array<b_2>) {
        properties[name] = types
    }
}
