// Stand-in for an obfuscated class of the app's libraries (R8 name of Crashlytics' thread check,
// not served): network calls must not run on the main thread, as app/util2/TaskHolder kind 11 checks.
package cw

import android.os.Looper

object d_2 {
    @JvmStatic
    fun b() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Network request on the main thread" }
    }
}
