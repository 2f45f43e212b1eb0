/*
 * Hands the controller of an insets animation to the helper once ready, and clears the helper when
 * the animation finishes or is cancelled.
 */
package insetsanim

import android.view.WindowInsetsAnimationControlListener
import android.view.WindowInsetsAnimationController
import androidx.core.view.r1_2
import results.SplashScreenHelper

class InsetsControlListener(@JvmField val helper: SplashScreenHelper) : WindowInsetsAnimationControlListener {
    override fun onReady(controller: WindowInsetsAnimationController, types: Int) {
        helper.host = r1_2(controller)
    }

    override fun onFinished(controller: WindowInsetsAnimationController) {
        helper.clear()
    }

    override fun onCancelled(controller: WindowInsetsAnimationController?) {
        helper.clear()
    }
}
