/*
 * A pre-draw listener on a view (kind 5: the activity's content view) that holds back its drawing
 * while the published splash screen is kept on screen, and removes itself once the splash lets go.
 * Its companion holds the navigation bar scrims of edge-to-edge windows.
 */
package metadata

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import results.SplashScreenHelper

class ArticleMetadata(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : ViewTreeObserver.OnPreDrawListener {
    companion object {
        /** Navigation bar scrims for edge-to-edge windows: light bars and dark bars. */
        @JvmField
        val lightBarColor: Int = Color.argb(0xe6, 0xff, 0xff, 0xff)

        @JvmField
        val darkBarColor: Int = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    }

    override fun onPreDraw(): Boolean {
        val condition = SplashScreenHelper.splashScreen?.impl?.keepOnScreenListener
        if (condition != null && condition.shouldKeepOnScreen()) {
            return false
        }
        (target as View).viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
