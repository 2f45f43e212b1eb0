package conversation.state

import text.ConversationEndedTitle

data class ConversationEndedCta(
    val title: ConversationEndedTitle,
    val trailingIcon: Int,
    val linkedConversationId: String?
)
