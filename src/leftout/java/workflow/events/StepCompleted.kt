/*
 * Serializable WorkflowEvent with the same fields as Close plus an optional toStepId. Fields with
 * defaults may be absent when decoding.
 */
package workflow.events

import kotlinx.serialization.Serializable

@Serializable
data class StepCompleted(
    override val creationData: CreationData,
    val workflowId: String,
    val stepId: String,
    val traceId: String,
    val toStepId: String? = null,
    val isFirstStep: Boolean? = null,
    val isLastStep: Boolean? = null,
    val experiment: ExperimentData? = null,
) : WorkflowEvent()
