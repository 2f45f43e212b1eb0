/*
 * Serializable pair of workflow and step identifiers for a transaction.
 */
package data.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class WorkflowMetadata(
    val workflowId: String,
    val stepId: String,
)
