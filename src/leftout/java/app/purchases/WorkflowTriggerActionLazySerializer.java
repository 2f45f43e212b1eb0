/*
 * Single-instance subtype of WorkflowTriggerAction whose serializer is built from a factory in
 * WorkflowTriggerActionTypes.
 */
package app.purchases;

import app.annotations.Serializable2;
import app.lazy.LazyMode;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

@Serializable2
public final class WorkflowTriggerActionLazySerializer extends WorkflowTriggerAction {
    @NotNull
    public static final WorkflowTriggerActionLazySerializer INSTANCE = new WorkflowTriggerActionLazySerializer();
    /**
     * Created when the class loads and cast to kotlin.Lazy, so getValue runs the factory only on
     * first access and reuses the stored serializer after that.
     */
    public static final Object lazySerializer = app.lazy.LazyInit.create(LazyMode.PUBLICATION, WorkflowTriggerActionTypes.serializerFactory);

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }
}
