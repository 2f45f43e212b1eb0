// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): the
// throttle key of a haptic event (c_2) and the clock's start (a_2.d), as app/util2/TaskHolder
// kind 23 uses them.
package u30

import android.os.SystemClock

data class c_2(val event: app.action.ButtonAction)

object a_2 {
    @JvmField
    val d: Long = SystemClock.uptimeMillis()
}
