// Stand-in for an obfuscated class of the app's libraries (R8 name of a toString helper's value
// holder, not served): one value (a) and the next holder (b), as app/util2/TaskHolder kind 4 chains
// the values it prints.
package com.google.android.gms.internal.play_billing

class k_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: k_2? = null
}
