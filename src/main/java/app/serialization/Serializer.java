/*
 * Turns an object into a String through its one method, serialize. Each implementation decides the
 * format and how null is handled.
 */
package app.serialization;

public interface Serializer {

    String serialize(Object obj);
}
