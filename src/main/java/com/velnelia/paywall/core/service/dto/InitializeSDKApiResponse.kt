package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * API response for SDK initialization containing paywall configurations and metadata.
 */
@Serializable
@Suppress("PropertyName")
data class InitializeSDKApiResponse(
    val orgName: String? = null,
    val organizationID: String,
    val triggerToPaywalls: Map<String, PaywallTrigger>,
    val segmentBrowserWriteKey: String,
    val segmentAnalyticsEndpoint: String,
    val fetchedConfigID: String,
    val bundles: Map<String, String>? = null,
    val additionalFields: Map<String, JsonElement>? = null,
    val generatedAt: String? = null,
    val stripeProducts: Map<String, ServerProductPrice>? = null,
    val stripeCustomerId: String? = null,
    val enableProductionPaywallPreviews: Boolean? = null,
    val featureFlags: Map<String, JsonElement>? = null,
)
