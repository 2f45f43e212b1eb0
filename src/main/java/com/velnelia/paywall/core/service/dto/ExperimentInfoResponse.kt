/*
 * Holds experiment details decoded with kotlinx.serialization, keeping the metadata as an untyped
 * JsonObject.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Under default Json settings, the date and audience fields have no default value, so their keys
 * must be present in the input, even if null.
 */
@Serializable
data class ExperimentInfoResponse(
    val experimentId: String? = null,
    val experimentName: String? = null,
    val experimentType: String? = null,
    val experimentMetadata: JsonObject? = null,
    val experimentVersionId: String? = null,
    val startDate: String?,
    val endDate: String?,
    val audienceId: String?,
    val audienceData: String?,
    val chosenVariantDetails: ExperimentVariantDetails? = null,
    val hashDetails: ExperimentHashDetails? = null
)
