/*
 * The fingerprint dialog's reset task: kind 20 of the tree's multi-purpose TaskRunnable (whose other
 * kinds wait in src/leftout/java). It puts the dialog's model back to the fingerprint state and the
 * "touch sensor" help text.
 */
package app.runnables

import android.util.Log
import com.lorreria.lorreria.R
import fingerprint.FingerprintDialogFragment

class TaskRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            20 -> {
                val fragment = target as FingerprintDialogFragment
                val activity = fragment.context

                // Without a context the help string cannot be loaded, so neither updateState nor
                // setHelpMessage runs.
                if (activity == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    val viewModel = fragment.viewModel
                    viewModel.updateState(1)

                    val viewModel2 = fragment.viewModel
                    viewModel2.setHelpMessage(activity.getString(R.string.fingerprint_dialog_touch_sensor))
                }
            }
        }
    }
}
