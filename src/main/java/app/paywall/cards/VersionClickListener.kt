/*
 * Wraps a version row's click so a disabled row ignores it and an enabled one passes its version
 * model to the dispatcher.
 */
package app.paywall.cards

import android.view.View
import app.feature.task.ActionDispatcher

/**
 * Click listener for a version row; forwards [version] to [onVersionSelected] only when [enabled].
 */
class VersionClickListener(
    private val enabled: Boolean,
    private val onVersionSelected: ActionDispatcher,
    private val version: VersionRowUiModel,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (enabled) {
            onVersionSelected.invoke(version)
        }
    }
}
