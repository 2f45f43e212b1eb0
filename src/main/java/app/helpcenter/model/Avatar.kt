/*
 * Serializable avatar holding initials and an image URL, both defaulting to empty strings.
 */
package app.helpcenter.model

import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    val initials: String = "",
    val imageUrl: String = "",
)
