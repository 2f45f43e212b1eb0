/*
 * Stateless singleton implementation of SerializerMarker, reached through its instance field.
 */
package app.paywall.serialization;

public final class DefaultTypedSerializer implements SerializerMarker {
    public static final DefaultTypedSerializer instance = new DefaultTypedSerializer();
}
