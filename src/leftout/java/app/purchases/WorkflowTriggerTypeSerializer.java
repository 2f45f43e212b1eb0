/*
 * Serializes WorkflowTriggerType under a fixed serial name and gives the base fallback serializer
 * UNKNOWN as its default value.
 */
package app.purchases;

import kotlin.jvm.functions.Function1;

import app.serialization.EnumSerializers;
import app.serialization.FallbackEnumSerializer;

public final class WorkflowTriggerTypeSerializer extends FallbackEnumSerializer {
    /**
     * Single shared instance that both WorkflowTriggerTypeCompanion and the enum's annotation
     * point to.
     */
    public static final WorkflowTriggerTypeSerializer INSTANCE = new WorkflowTriggerTypeSerializer(
        "com.revenuecat.purchases.common.workflows.WorkflowTriggerType",
        WorkflowTriggerType.UNKNOWN,
        EnumSerializers.descriptorFactory
    );

    public WorkflowTriggerTypeSerializer(
        String serialName,
        Enum defaultValue,
        Function1 builder
    ) {
        super(serialName, defaultValue, builder);
    }
}
