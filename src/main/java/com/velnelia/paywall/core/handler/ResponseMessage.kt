package com.velnelia.paywall.core.handler

import kotlinx.serialization.Serializable

/**
 * Represents a response message, tied to a message by its id.
 */
@Serializable
data class ResponseMessage(
    val messageId: String,
    val response: Map<String, String?>
) {
    /**
     * Empty companion lets extension functions be declared on ResponseMessage itself, like static
     * factories.
     */
    companion object
}
