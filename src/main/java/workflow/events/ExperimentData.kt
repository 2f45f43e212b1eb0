/*
 * Serializable experiment id, variant and workflow blob reference that events may carry.
 */
package workflow.events

import kotlinx.serialization.Serializable

@Serializable
data class ExperimentData(
    val experimentId: String,
    val experimentVariant: String,
    val workflowBlobRef: String,
)
