/*
 * Serializable record of an experiment allocation whose fields all default to null, so decoding
 * succeeds when any key is absent.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ExperimentVariantDetails(
    val allocationName: String? = null,
    val allocationId: String? = null,
    val allocationIndex: Int? = null,
    val allocationMetadata: JsonObject? = null
)
