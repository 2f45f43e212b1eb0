/*
 * Returns the shared serializer for a route inside a branch trigger action, reused by every caller
 * instead of being rebuilt.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowTriggerAction$Branch$Route$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerActionBranchRouteCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTriggerAction$Branch$Route$$serializer.INSTANCE;
    }
}
