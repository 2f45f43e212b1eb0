/*
 * A screen's back handler, picked by kind and enabled from the start. Kind 4 is the control
 * panel's: back closes the screen through its finish, so it leaves with the slide-down exit.
 */
package app.lifecycle

import android.app.Activity
import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val kind: Int, private val owner: Any) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            4 -> (owner as Activity).finish()
        }
    }
}
