/*
 * Value types that a state declaration can hold. They are serialized through
 * ValueTypeDescriptorSerializer, which is given UNKNOWN as its default value.
 */
package app.paywall.serialization;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2(with = ValueTypeDescriptorSerializer.class)
public enum StateValueType {
    BOOLEAN,
    INTEGER,
    DOUBLE,
    STRING,
    UNKNOWN;


    @NotNull
    public static final StateValueTypeCompanion Companion = new StateValueTypeCompanion();
}
