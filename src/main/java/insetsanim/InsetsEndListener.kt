/*
 * Told when an insets spring ends; kind 0 finishes the helper's controller at the side the spring
 * reached and clears the helper.
 */
package insetsanim

import android.view.WindowInsetsAnimationController
import androidx.core.view.r1_2
import results.SplashScreenHelper

data class InsetsEndListener(val kind: Int, val helper: SplashScreenHelper) {
    fun onEnd(canceled: Boolean, value: Float) {
        if (kind == 0) {
            val controller = (helper.host as r1_2?)?.a?.platformController as WindowInsetsAnimationController?
            if (controller != null && !canceled) {
                controller.finish(value.toInt() == controller.shownStateInsets.bottom)
            }
            helper.clear()
        }
    }
}
