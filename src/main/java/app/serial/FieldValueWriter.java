/*
 * Writes typed field values, each tagged with a FieldDescriptor. Every method returns a
 * FieldValueWriter so calls can be chained, and any write may fail with an IOException.
 */
package app.serial;

import java.io.IOException;

public interface FieldValueWriter {
  FieldValueWriter writeDouble(FieldDescriptor descriptor, double value) throws IOException;

  FieldValueWriter writeLong(FieldDescriptor descriptor, long value) throws IOException;

  FieldValueWriter writeInt(FieldDescriptor descriptor, int value) throws IOException;

  FieldValueWriter writeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

  FieldValueWriter writeObject(FieldDescriptor descriptor, Object value) throws IOException;
}
