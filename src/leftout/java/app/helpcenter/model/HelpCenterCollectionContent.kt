/*
 * Serializable content of one help-center collection: its articles, titled sections of articles,
 * nested collections and authors, with list fields defaulting empty.
 */
package app.helpcenter.model

import io.intercom.android.sdk.helpcenter.collections.HelpCenterCollection
import kotlinx.serialization.Serializable

/**
 * collectionId and articlesCount have no default, so decoding fails if either is absent.
 */
@Serializable
data class HelpCenterCollectionContent(
    val collectionId: String,
    val title: String = "",
    val summary: String = "",
    val helpCenterArticles: List<HelpCenterArticle> = emptyList(),
    val helpCenterSections: List<HelpCenterSection> = emptyList(),
    val subCollections: List<HelpCenterCollection> = emptyList(),
    val articlesCount: Int,
    val authors: List<Author> = emptyList(),
)
