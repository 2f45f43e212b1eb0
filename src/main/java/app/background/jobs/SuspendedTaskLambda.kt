/*
 * A screen's background job, picked by kind and run on the scope it is launched on. Kind 22 is
 * the control panel's load: it asks the page loader for the paywall cards, keeps them as the
 * screen's unfiltered list and shows them through refreshList; a failure other than cancellation
 * leaves the loading state for the error view with the failure's message, and enables refresh.
 */
package app.background.jobs

import android.view.View
import com.velnelia.paywall.ui.ControlPanelActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SuspendedTaskLambda(
    private val receiver: Any,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            22 -> {
                val activity = receiver as ControlPanelActivity
                try {
                    activity.versions = activity.pageLoader.fetchModels()
                    ControlPanelActivity.refreshList(activity)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    activity.loadingView.visibility = View.GONE
                    activity.recyclerView.visibility = View.GONE
                    activity.errorMessageView.text = e.message ?: e.toString()
                    activity.errorView.visibility = View.VISIBLE
                    activity.refreshButton.isEnabled = true
                }
            }
        }
    }
}
