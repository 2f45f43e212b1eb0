/*
 * Singleton companion behind BackgroundSerializable.Companion, whose serializer() returns the
 * Background sealed registry, BackgroundTypeRegistry.backgroundRegistry.
 */
package app.paywall.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ValueSerializerCompanion {
    public static final ValueSerializerCompanion instance = new ValueSerializerCompanion();

    @NotNull
    public final KSerializer serializer() {
        return BackgroundTypeRegistry.backgroundRegistry;
    }
}
