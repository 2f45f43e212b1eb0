/*
 * Returns the shared WorkflowTriggerTypeSerializer singleton, which has a fallback default, to
 * every caller.
 */
package app.purchases;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerTypeCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTriggerTypeSerializer.INSTANCE;
    }
}
