/*
 * Describes one experiment as a flat, immutable record: trigger and enrollment state, experiment
 * and audience fields, plus nested variant and hash details. Only trigger and isEnrolled are
 * required; every other field is nullable.
 */
package app.experiment

import kotlinx.serialization.json.JsonObject

data class ExperimentInfo(
    val trigger: String,
    val enrolledTrigger: String?,
    val allTriggers: List<String>?,
    val enrolledAt: String?,
    val isEnrolled: Boolean,

    val experimentName: String?,
    val experimentId: String?,
    val experimentType: String?,
    val experimentVersionId: String?,
    val experimentMetadata: JsonObject?,
    val experimentMetadataDictionary: Map<String, Any>?,
    val startDate: String?,
    val endDate: String?,

    val audienceId: String?,
    val audienceData: JsonObject?,

    val chosenVariantDetails: ExperimentVariantDetails?,

    val hashDetails: ExperimentHashDetails?,
)
