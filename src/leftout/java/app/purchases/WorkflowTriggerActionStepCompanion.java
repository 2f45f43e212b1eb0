/*
 * Returns the shared serializer for the step kind of workflow trigger action, reused by every
 * caller.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowTriggerAction$Step$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerActionStepCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTriggerAction$Step$$serializer.INSTANCE;
    }
}
