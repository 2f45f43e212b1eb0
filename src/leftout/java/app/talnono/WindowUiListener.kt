/*
 * Re-runs the EdgeToEdgeHelper window-state read and insets controller lookup for its window on
 * each system UI visibility change.
 */
package app.talnono

import android.view.View
import android.view.Window

class WindowUiListener(
    private val window: Window,
) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        EdgeToEdgeHelper.windowStates
        EdgeToEdgeHelper.insetsController(this.window)
    }
}
