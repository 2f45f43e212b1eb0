/*
 * A callback bound to its helper; flag tells the helper's two callbacks apart.
 */
package callbacks

import results.SplashScreenHelper

class HelperCallback(
    @JvmField val helper: SplashScreenHelper,
    @JvmField val flag: Boolean,
)
