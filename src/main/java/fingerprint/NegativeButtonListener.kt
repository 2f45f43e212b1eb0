/*
 * The fingerprint dialog's negative button: pressing it cancels the prompt, as cancelling the
 * dialog does, so the model's cancel LiveData gets true. The dialog then closes.
 */
package fingerprint

import android.content.DialogInterface

class NegativeButtonListener(val fragment: FingerprintDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.onCancel(dialog)
    }
}
