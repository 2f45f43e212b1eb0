/*
 * Returns the shared serializer instance for workflow triggers, so every caller gets the same
 * KSerializer.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowTrigger$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTrigger$$serializer.INSTANCE;
    }
}
