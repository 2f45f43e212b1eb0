/*
 * Serializable type whose values go through DialogPropertiesSerializer, with the shared
 * ValueSerializerHolder as its Companion.
 */
package app.paywall.serialization;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2(with = DialogPropertiesSerializer.class)
public interface ValueTypeSerializable {
    @NotNull
    public static final ValueSerializerHolder Companion = ValueSerializerHolder.instance;
}
