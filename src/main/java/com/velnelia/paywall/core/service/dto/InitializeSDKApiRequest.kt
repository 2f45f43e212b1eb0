/*
 * Serializable initialization request; no field has a default, so each must be supplied and is
 * always encoded.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class InitializeSDKApiRequest(
    val apiKey: String,
    val userId: String,
    val userContext: Map<String, JsonElement>,
    val existingBundleIds: List<String>
)
