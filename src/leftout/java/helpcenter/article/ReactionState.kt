/*
 * Bundles the article reaction UI state: two visibility codes, the chosen reaction and a scroll
 * request.
 */
package helpcenter.article

data class ReactionState(
    val reactionComponentVisibility: Int,
    val selectedReaction: BlockStyleNone,
    val teamHelpVisibility: Int,
    val shouldScrollToBottom: Boolean
) {
    companion object {
        /**
         * Starting state: both visibilities 8, no reaction chosen, no scroll.
         */
        val DEFAULT = ReactionState(
            reactionComponentVisibility = 8,
            selectedReaction = BlockStyleNone.None,
            teamHelpVisibility = 8,
            shouldScrollToBottom = false
        )
    }
}
