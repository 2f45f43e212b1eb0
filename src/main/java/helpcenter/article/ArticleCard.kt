/*
 * Serializable card holding the article id and title from responses.
 */
package helpcenter.article

import kotlinx.serialization.Serializable

@Serializable
internal data class ArticleCard(
    val articleId: String,
    val title: String,
)
