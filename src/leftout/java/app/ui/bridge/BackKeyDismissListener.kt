/*
 * Used as a DialogInterface.OnKeyListener. The Boolean it returns tells the dialog whether the key
 * was consumed: true stops the dialog's own handling and false lets it continue.
 */
package app.ui.bridge

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import com.canhub.cropper.CropImageActivity

/**
 * Dialog key listener. With [mode] 0, key-ups other than back and escape are passed to [activity]
 * while no text input is active; otherwise back closes the [CropImageActivity].
 */
class BackKeyDismissListener(
    @JvmField val activity: Activity,
    @JvmField val mode: Int,
) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialogInterface: DialogInterface?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (mode == 0) {
            val currentKeyCode = keyCode
            val currentEvent = event
            if (currentEvent.action == KeyEvent.ACTION_UP &&
                currentKeyCode != KeyEvent.KEYCODE_BACK &&
                currentKeyCode != KeyEvent.KEYCODE_ESCAPE
            ) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // A missing input method service counts as no active text input, so the key is
                // forwarded. While the keyboard accepts text, for example during typing, the
                // method returns false and the key stays with the dialog.
                if (imm == null || !imm.isAcceptingText) {
                    return activity.onKeyUp(currentKeyCode, currentEvent)
                }
            }
            return false
        }
        val activity = activity as CropImageActivity
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            activity.G()
            activity.finish()
        }
        // In this mode every key is reported as consumed, including keys other than back and
        // key-down events.
        return true
    }
}
