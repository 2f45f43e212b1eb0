/*
 * Serializable WorkflowEvent carrying workflow, step and trace ids, with optional first-step,
 * last-step and experiment fields that default to null.
 */
package workflow.events

import kotlinx.serialization.Serializable

@Serializable
data class Close(
    override val creationData: CreationData,
    val workflowId: String,
    val stepId: String,
    val traceId: String,
    val isFirstStep: Boolean? = null,
    val isLastStep: Boolean? = null,
    val experiment: ExperimentData? = null,
) : WorkflowEvent()
