/*
 * Returns the one shared serializer for published workflows, so every caller reuses the same
 * KSerializer instead of building its own.
 */
package app.purchases;

import com.revenuecat.purchases.common.workflows.PublishedWorkflow$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PublishedWorkflowCompanion {
    @NotNull
    public final KSerializer serializer() {
        return PublishedWorkflow$$serializer.INSTANCE;
    }
}
