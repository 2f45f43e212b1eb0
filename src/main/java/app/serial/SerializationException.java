/*
 * Unchecked exception for serialization failures, built from a reason and, optionally, an
 * underlying cause.
 */
package app.serial;

public final class SerializationException extends RuntimeException {
  public SerializationException(String reason) {
    super(reason);
  }

  public SerializationException(String reason, Throwable cause) {
    super(reason, cause);
  }
}
