/*
 * The fingerprint dialog's state observer, as FingerprintDialogFragment builds it (the left-out
 * files name TelemetryHolder for other roles of an R8-merged class). Each state the model posts
 * sets the dialog's icon and the colour of its status text: the error mark and the primary (error)
 * colour in the error state, the fingerprint and the secondary text colour otherwise.
 */
package analytics.core

import androidx.lifecycle.Observer
import com.lorreria.lorreria.R
import fingerprint.FingerprintDialogFragment

class TelemetryHolder(val fragment: FingerprintDialogFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        val error = value == STATE_ERROR
        fragment.iconView?.setImageResource(if (error) R.drawable.fingerprint_dialog_error else R.drawable.fingerprint_dialog_fp_icon)
        fragment.errorView?.setTextColor(if (error) fragment.primaryColor else fragment.secondaryColor)
    }

    companion object {
        /** The state a caller posts with an error text; 1 is the fingerprint (touch sensor) state. */
        const val STATE_ERROR = 2
    }
}
