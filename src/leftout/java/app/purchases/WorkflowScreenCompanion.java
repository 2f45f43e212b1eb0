/*
 * Returns the shared serializer instance for workflow screens, so callers never build their own
 * KSerializer.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.WorkflowScreen$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowScreenCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowScreen$$serializer.INSTANCE;
    }
}
