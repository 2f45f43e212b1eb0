/*
 * The messenger's logger: errors go to Logcat under the tag "Intercom".
 */
package app.logging

import android.util.Log

object Logging {
    fun getLogger(): Logging = this

    fun e(message: String) {
        Log.e("Intercom", message)
    }
}
