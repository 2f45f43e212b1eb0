package conversation.state

import io.intercom.android.sdk.models.ReactionReply

data class Reactions(
    val reactionReply: ReactionReply,
    val lastPartId: String,
    val conversationId: String
) : ComposerState2
