/*
 * Builds the polymorphic kotlinx serializer for WorkflowEvent under a fixed serial name. It
 * registers Close, StepCompleted and StepStarted with their generated serializers.
 */
package workflow.events

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

class WorkflowEventSerializerProvider : () -> KSerializer<WorkflowEvent> {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): KSerializer<WorkflowEvent> {
        // The subclass array and the serializer array are matched by position, so their orders
        // must stay aligned.
        return SealedClassSerializer(
        "com.revenuecat.purchases.common.workflows.events.WorkflowEvent",
        WorkflowEvent::class,
        arrayOf(Close::class, StepCompleted::class, StepStarted::class),
        arrayOf(Close.serializer(), StepCompleted.serializer(), StepStarted.serializer()),
        arrayOf<Annotation>(),
        )
    }

    companion object {
        /**
         * A single shared provider. Each call to invoke still builds a new serializer.
         */
        val instance: () -> KSerializer<WorkflowEvent> = WorkflowEventSerializerProvider()
    }
}
