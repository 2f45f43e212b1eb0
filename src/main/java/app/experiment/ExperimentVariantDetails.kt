/*
 * Optional allocation fields nested in ExperimentInfo as chosenVariantDetails.
 */
package app.experiment

import kotlinx.serialization.json.JsonObject

data class ExperimentVariantDetails(
    val allocationName: String?,
    val allocationId: String?,
    val allocationIndex: Int?,
    val allocationMetadata: JsonObject?,
)
