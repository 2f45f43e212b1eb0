// Stand-in for an obfuscated class of the app's libraries (R8 name of an HTTP result, not served):
// the body (a) and the status code (b), as app/util2/TaskHolder kind 11 returns them.
package com.facebook.react.devsupport

class b_2(private val kind: Int) {
    @JvmField
    var a: String? = null

    @JvmField
    var b: Int = 0
}
