/*
 * Exposes CompanionSerializer.INSTANCE as a KSerializer; every call returns that same shared
 * singleton.
 */
package remoteconfig;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SerializerCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CompanionSerializer.INSTANCE;
    }
}
