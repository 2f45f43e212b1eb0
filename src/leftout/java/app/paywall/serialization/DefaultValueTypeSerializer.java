/*
 * Stateless singleton implementation of ValueTypeSerializable, shared through its instance field.
 */
package app.paywall.serialization;

public final class DefaultValueTypeSerializer implements ValueTypeSerializable {
    public static final DefaultValueTypeSerializer instance = new DefaultValueTypeSerializer();
}
