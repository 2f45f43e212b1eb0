/*
 * Serializable top-level wrapper around the article in a fetch response.
 */
package helpcenter.article

import kotlinx.serialization.Serializable

@Serializable
internal data class ArticleResponse(
    val article: Article,
)
