/*
 * Sets the light status and navigation bar appearance bits of an insets controller to the given
 * flags, leaving its other appearance bits as they are.
 */
package insets

import android.view.WindowInsetsController

object WindowInsetsHelper {
    @JvmStatic
    fun applyAppearance(controller: WindowInsetsController, flags: Int) {
        controller.setSystemBarsAppearance(
            flags,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
        )
    }
}
