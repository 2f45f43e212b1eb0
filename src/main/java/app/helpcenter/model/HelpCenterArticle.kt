/*
 * Serializable article reference with a required id and a title that defaults to empty.
 */
package app.helpcenter.model

import kotlinx.serialization.Serializable

@Serializable
data class HelpCenterArticle(
    val articleId: String,
    val title: String = "",
)
