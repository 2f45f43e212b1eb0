// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): stream helpers.
package bw

import android.util.Log
import java.io.Closeable
import java.io.InputStream

object g_2 {
    @JvmStatic
    fun l(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic
    fun b(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: java.io.IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
