package app.checkpoint2

import kotlinx.serialization.Serializable

/** A single checkpoint rule that links an audience to a workflow. */
@Serializable
data class CheckpointRule(
    val id: String? = null,
    val audienceId: String,
    val workflowId: String,
)
