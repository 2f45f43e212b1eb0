/*
 * The fingerprint dialog's help-text observer: kind 16 of the tree's multi-purpose TaggedDelegate2
 * (whose other kinds wait in src/leftout/java). Each text goes into the dialog's status view, and
 * the dialog's reset task is posted again for 2000 ms later.
 */
package app.delegate

import androidx.lifecycle.Observer
import fingerprint.FingerprintDialogFragment

class TaggedDelegate2(
    val type: Int,
    var delegate: Any?,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val text = value as CharSequence?
        val dialog = delegate as FingerprintDialogFragment
        val handler = dialog.handler
        val resetRunnable = dialog.resetErrorTask
        // Removing the pending reset before posting keeps at most one reset queued, so
        // each new text restarts the 2000 ms delay. Text at t=0 and again at t=1500 leads
        // to a single reset at t=3500.
        handler.removeCallbacks(resetRunnable)
        // When `errorView` is null the text is skipped, but the reset is still rescheduled.
        dialog.errorView?.setText(text)
        handler.postDelayed(resetRunnable, 2000L)
    }
}
