/*
 * Receives a pair of objects, and may fail with an IOException.
 */
package app.serial;

import java.io.IOException;

public interface ValueSink {
  void accept(Object first, Object second) throws IOException;
}
