/*
 * Sets the view model's empty state, replacing its action text with the call-to-action text from a
 * successful repository load when that text exists; otherwise the given state is stored unchanged.
 */
package app.inbox

import app.network2.Success
import io.intercom.android.sdk.models.EmptyState

class EmptyStateUpdater(private val viewModel: InboxViewModel) {

    suspend fun update(emptyState: EmptyState) {
        // The NULL state is stored as is, with no repository load.
        if (emptyState == EmptyState.NULL) {
            viewModel.emptyState = emptyState
            return
        }

        val loadResult = viewModel.commonRepository.load()
        val ctaText = if (loadResult is Success) {
            loadResult.body.newConversationData?.cta?.text
        } else {
            null
        }

        viewModel.emptyState = if (ctaText != null) {
            emptyState.copy(action = emptyState.action.copy(text = ctaText))
        } else {
            emptyState
        }
    }
}
