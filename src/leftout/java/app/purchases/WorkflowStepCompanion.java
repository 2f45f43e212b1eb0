/*
 * Returns the shared serializer instance for workflow steps, so every caller gets the same
 * KSerializer.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowStep$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowStepCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowStep$$serializer.INSTANCE;
    }
}
