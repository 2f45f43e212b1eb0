/*
 * Serializable message with the same type, messageId and data fields the injected error hook
 * posts.
 */
package app.tasks5

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WebMessage(
    val type: String,
    val messageId: String,
    val data: JsonObject,
)
