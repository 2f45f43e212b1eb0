/*
 * Singleton companion behind ValueTypeSerializable.Companion, whose serializer() returns
 * DialogPropertiesSerializer.INSTANCE, the serializer named in that interface's annotation.
 */
package app.paywall.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ValueSerializerHolder {
    public static final ValueSerializerHolder instance = new ValueSerializerHolder();

    @NotNull
    public final KSerializer serializer() {
        return DialogPropertiesSerializer.INSTANCE;
    }
}
