package conversation.state

import text.ConversationEndedMessage

data class ConversationEnded(
    val message: ConversationEndedMessage,
    val cta: ConversationEndedCta?
) : ComposerState2
