/*
 * Holds the article id, metric place and reaction and search flags read from the launching intent.
 */
package helpcenter.article

data class ArticleActivityArguments(
    val articleId: String,
    val metricPlace: String = "conversation",
    val isFromSearchBrowse: Boolean = false,
    val shouldHideReactions: Boolean = false
)
