/*
 * Describes one experiment as a flat, immutable record: trigger and enrollment state, experiment
 * and audience fields, plus nested variant and hash details. Only trigger and isEnrolled are
 * required; every other field is nullable.
 */
package app.experiment

import kotlinx.serialization.json.b_2
import kotlinx.serialization.json.c_2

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
    val experimentMetadata: c_2?,
    val experimentMetadataDictionary: Map<String, Any>?,
    val startDate: String?,
    val endDate: String?,

    val audienceId: String?,
    val audienceData: b_2?,

    val chosenVariantDetails: ExperimentVariantDetails?,

    val hashDetails: ExperimentHashDetails?,
)
