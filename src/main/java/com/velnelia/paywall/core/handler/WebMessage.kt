package com.velnelia.paywall.core.handler

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Represents a typed message with an id and a JSON payload.
 */
@Serializable
data class WebMessage(
    val type: String,
    val messageId: String,
    val data: JsonObject
) {
    /**
     * Empty companion lets extension functions be declared on WebMessage itself, like static
     * factories.
     */
    companion object
}
