/*
 * Returns the shared serializer for the branch kind of workflow trigger action, reused by every
 * caller instead of being rebuilt.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowTriggerAction$Branch$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerActionBranchCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTriggerAction$Branch$$serializer.INSTANCE;
    }
}
