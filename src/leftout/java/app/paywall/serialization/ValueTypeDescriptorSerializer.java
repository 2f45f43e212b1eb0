/*
 * Enum serializer for StateValueType, built once under a fixed serial name. It hands
 * EnumSerializerBase StateValueType.UNKNOWN as the default value and ValueMappers.DEFAULT_MAPPER
 * as the mapper. StateValueType's annotation points here.
 */
package app.paywall.serialization;

import kotlin.jvm.functions.Function1;

import serializers.EnumSerializerBase;
import serializers.ValueMappers;

public final class ValueTypeDescriptorSerializer extends EnumSerializerBase {
    public static final ValueTypeDescriptorSerializer descriptor = new ValueTypeDescriptorSerializer("com.revenuecat.purchases.paywalls.components.common.StateDeclaration.ValueType", StateValueType.UNKNOWN, ValueMappers.DEFAULT_MAPPER);

    public ValueTypeDescriptorSerializer(String serialName, Enum defaultValue, Function1 mapper) {
        super(serialName, defaultValue, mapper);
    }
}
