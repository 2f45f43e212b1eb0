// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): the
// paywall's haptic event (f_2, the tree's app.action.ButtonAction), the throttle key of an event
// (c_2) and the clock's start (a_2.d), as app/util2/TaskHolder kind 23 uses them.
package u30

import android.os.SystemClock

typealias f_2 = app.action.ButtonAction

data class c_2(val event: f_2)

object a_2 {
    @JvmField
    val d: Long = SystemClock.uptimeMillis()
}
