/*
 * Singleton companion behind TypedSerializable.Companion, whose serializer() always returns
 * TypedSerializer.INSTANCE.
 */
package app.paywall.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PropertySerializerCompanion {
    public static final PropertySerializerCompanion instance = new PropertySerializerCompanion();

    @NotNull
    public final KSerializer serializer() {
        return TypedSerializer.INSTANCE;
    }
}
