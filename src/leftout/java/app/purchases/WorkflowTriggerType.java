/*
 * Lists the workflow trigger kinds; UNKNOWN is the default value given to the custom serializer.
 */
package app.purchases;

import app.annotations.Serializable2;

import org.jetbrains.annotations.NotNull;

@Serializable2(with = WorkflowTriggerTypeSerializer.class)
public enum WorkflowTriggerType {
    ON_PRESS,
    UNKNOWN;

    @NotNull
    public static final WorkflowTriggerTypeCompanion Companion = new WorkflowTriggerTypeCompanion();
}
