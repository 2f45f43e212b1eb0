/*
 * Carries the conversation the inbox should open, as a HolderBase.
 */
package app.inbox.state

import io.intercom.android.sdk.models.Conversation

data class NavigateToConversation(val conversation: Conversation) : HolderBase()
