package com.velnelia.paywall.ui.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Models the raw message structure received from the WebView.
 */
@Serializable
data class WebViewMessage(
    val messageId: String,
    val type: String,
    val data: Map<String, JsonElement?>
)
