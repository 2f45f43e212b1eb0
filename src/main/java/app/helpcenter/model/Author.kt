/*
 * Serializable help-center author record; only id is required, other fields default to empty.
 */
package app.helpcenter.model

import kotlinx.serialization.Serializable

@Serializable
data class Author(
    val id: String,
    val name: String = "",
    val avatar: Avatar = Avatar(),
)
