/*
 * Returns the discriminator-based WorkflowTriggerActionSerializer singleton that handles every
 * trigger action subtype.
 */
package app.purchases;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowTriggerActionCompanion {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowTriggerActionSerializer.INSTANCE;
    }
}
