package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

/**
 * Experiment hash details.
 */
@Serializable
data class ExperimentHashDetails(
    val hashedUserIdBucket1To100: Int? = null,
    val hashedUserId: String? = null,
    val hashMethod: String? = null
)
