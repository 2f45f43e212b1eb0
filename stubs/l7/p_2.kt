// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): kind 27
// plays one haptic on the holder's view, as app/util2/TaskHolder kind 23 posts it.
package l7

import android.view.View
import app.action.HapticType

class p_2(private val player: km.h_2, private val kind: Int, private val haptic: HapticType?) : Runnable {
    override fun run() {
        haptic?.let { (player.d as View).performHapticFeedback(it.feedbackConstant) }
    }
}
