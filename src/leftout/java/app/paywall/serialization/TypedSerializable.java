/*
 * Serializable type whose values go through TypedSerializer, with the shared
 * PropertySerializerCompanion as its Companion.
 */
package app.paywall.serialization;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2(with = TypedSerializer.class)
public interface TypedSerializable {
    @NotNull
    public static final PropertySerializerCompanion Companion = PropertySerializerCompanion.instance;
}
