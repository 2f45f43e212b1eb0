/*
 * Empty marker interface with no members, implemented by DefaultTypedSerializer.
 */
package app.paywall.serialization;

public interface SerializerMarker {
}
