/*
 * Builds a ConversationViewModel from the key, launch mode, settings and tag it was given, for use
 * with ViewModelProvider.
 */
package app.conversation2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import helpcenter.article.ArticleMetadata
import conversation.state.LaunchMode

class SettingsViewModelFactory(
    val key: String,
    val launchMode: LaunchMode,
    val settings: ArticleMetadata,
    val tag: String
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the result is always a new ConversationViewModel, cast to T without a
     * check.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val settings = this.settings
        val tag = this.tag
        val key = this.key
        val launchMode = this.launchMode
        return ConversationViewModel(key, launchMode, settings, tag) as T
    }
}
