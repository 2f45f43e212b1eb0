/*
 * Abstract base for workflow trigger actions; both its annotation and its companion route
 * serialization through the discriminator-based WorkflowTriggerActionSerializer.
 */
package app.purchases;

import app.annotations.Serializable2;

import org.jetbrains.annotations.NotNull;

@Serializable2(with = WorkflowTriggerActionSerializer.class)
public abstract class WorkflowTriggerAction {
    @NotNull
    public static final WorkflowTriggerActionCompanion Companion = new WorkflowTriggerActionCompanion();
}
