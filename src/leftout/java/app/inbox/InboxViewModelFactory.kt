/*
 * Builds view models for ViewModelProvider by variant number, without looking at the requested
 * class.
 */
package app.inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.conversation.ConversationState
import app.viewmodel.DefaultViewModel

// The variant selects which view model this factory creates
class InboxViewModelFactory(val variant: Int) : ViewModelProvider.Factory {

    /**
     * Under type erasure the cast to T is not checked here, so callers must pass a class that
     * matches the variant's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (variant) {
            0 -> InboxViewModel()
            1 -> ConversationState(true)
            else -> DefaultViewModel()
        } as T
    }
}
