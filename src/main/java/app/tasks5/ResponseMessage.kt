/*
 * Serializable reply pairing a messageId with string keys and nullable string values.
 */
package app.tasks5

import kotlinx.serialization.Serializable

@Serializable
data class ResponseMessage(
    val messageId: String,
    val response: Map<String, String?>,
)
