/*
 * Serializable type whose values go through the BackgroundTypeRegistry sealed serializer, with
 * ValueSerializerCompanion as its Companion.
 */
package app.paywall.serialization;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2(with = BackgroundTypeRegistry.class)
public interface BackgroundSerializable {
    @NotNull
    public static final ValueSerializerCompanion Companion = ValueSerializerCompanion.instance;
}
