/*
 * Captures one user's experiment enrollment as a serializable value, built from an ExperimentInfo
 * and the trigger that caused it, which AllocationManager keeps in memory and persists.
 */
package com.velnelia.paywall.core.experiment

import app.experiment.ExperimentInfo
import datetime.DateTimeParser
import kotlinx.serialization.Serializable

@Serializable
data class StoredAllocation(
    val experimentId: String?,
    val allocationId: String?,
    val allocationIndex: Int?,
    val audienceId: String?,
    val experimentVersionId: String? = null,
    val enrolledAt: String? = null,
    val enrolledTrigger: String? = null
) {
    companion object {
        fun create(
            experimentInfo: ExperimentInfo,
            enrolledTrigger: String
        ): StoredAllocation {
            // The current time is stamped on every call, but AllocationManager compares only
            // experiment, allocation, index and audience, so a new timestamp alone never counts as
            // a change.
            val enrolledAt = DateTimeParser.getDefault().isoString(System.currentTimeMillis())

            // Allocation id and index are null when chosenVariantDetails is null.
            return StoredAllocation(
                experimentId = experimentInfo.experimentId,
                allocationId = experimentInfo.chosenVariantDetails?.allocationId,
                allocationIndex = experimentInfo.chosenVariantDetails?.allocationIndex,
                audienceId = experimentInfo.audienceId,
                experimentVersionId = experimentInfo.experimentVersionId,
                enrolledAt = enrolledAt,
                enrolledTrigger = enrolledTrigger
            )
        }
    }
}
