/*
 * Serializable article: a card plus an optional related conversation id.
 */
package helpcenter.article

import kotlinx.serialization.Serializable

@Serializable
internal data class Article(
    val relatedConversationId: String? = null,
    val card: ArticleCard,
)
