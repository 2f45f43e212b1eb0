package app.checkpoint2

import kotlinx.serialization.Serializable

/** Checkpoint rules parsed from a remote config blob. */
@Serializable
data class CheckpointResponse(
    val rules: List<CheckpointRule> = emptyList()
)
