/*
 * Defaults of a controlled insets animation.
 */
package insetsanim

import android.view.animation.LinearInterpolator

object InsetsAnimationDefaults {
    @JvmField
    val interpolator = LinearInterpolator()
}
