/*
 * Writes strings and flags, and returns a StructWriter so calls can be chained.
 */
package app.serial;

import java.io.IOException;

public interface StructWriter {

  StructWriter writeString(String object) throws IOException;

  StructWriter writeFlag(boolean object) throws IOException;
}
