/*
 * Supplies milliseconds since boot, excluding deep sleep, as a callable function.
 */
package app.action

import android.os.SystemClock

object UptimeMillisFunction : () -> Long {

    override fun invoke(): Long {
        return SystemClock.uptimeMillis()
    }
}
