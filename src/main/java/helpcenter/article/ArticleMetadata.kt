/*
 * Article id with a title that stays null until fetched.
 */
package helpcenter.article

internal data class ArticleMetadata(
    val id: String,
    val title: String?,
)
