/*
 * Waits for the splash view's first layout while attached: then the exit runs at once, or, while
 * the splash is still kept on screen, waits in the helper until it is released.
 */
package splash

import android.view.View
import app.bridge2.ObjectWrapper
import results.SplashScreenHelper

class ExitLayoutListener(
    @JvmField val helper: SplashScreenHelper,
    @JvmField val provider: ObjectWrapper,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (!view.isAttachedToWindow) {
            return
        }
        view.removeOnLayoutChangeListener(this)
        if (helper.keepOnScreenListener?.shouldKeepOnScreen() == true) {
            helper.pendingExit = provider
        } else {
            helper.dispatchExit(provider)
        }
    }
}
