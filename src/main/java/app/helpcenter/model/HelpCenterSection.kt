/*
 * Serializable titled group of help-center articles; both fields default to empty.
 */
package app.helpcenter.model

import kotlinx.serialization.Serializable

@Serializable
data class HelpCenterSection(
    val helpCenterArticles: List<HelpCenterArticle> = emptyList(),
    val title: String = "",
)
