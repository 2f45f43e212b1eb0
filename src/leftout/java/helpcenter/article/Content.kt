/*
 * Article screen state: page URL, metadata, web view status, reactions and team presence.
 */
package helpcenter.article

internal data class Content(
    val articleUrl: String,
    val articleMetadata: ArticleMetadata?,
    val webViewStatus: WebViewStatus,
    val reactionState: ReactionState,
    val teamPresenceState: TeamPresenceState,
) : ArticleState()
