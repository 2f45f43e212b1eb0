// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a logger.
package sk

import android.util.Log

object a_2 {
    @JvmStatic
    fun q(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun g(tag: String, message: String) {
        Log.e(tag, message)
    }
}
