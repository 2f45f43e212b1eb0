/*
 * A ValueSink under a separate type that adds no methods of its own.
 */
package app.serial;

public interface FieldSink extends ValueSink {}
