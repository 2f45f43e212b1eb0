// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it):
// WorkManager's logger (to the Android log), as app/util2/TaskHolder kind 9 logs a constrained work spec.
package ab

import android.util.Log

open class o {
    open fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = o()

        @JvmStatic
        fun d(): o = instance
    }
}
