/*
 * Identifies a serialized field by its name and a property map, with value equality over both.
 */
package app.serial;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  /** The name of the field. */
  public final String name;

  /** All the properties of the field. */
  public final Map properties;

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  /**
   * Uses the shared empty map, so two descriptors made from the same name are equal and hash
   * alike.
   */
  public static FieldDescriptor fromName(String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
    return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
  }

  @Override
  public final int hashCode() {
    int iHashCode = name.hashCode();
    // Computes 31 times the name hash plus the properties hash, which matches the two parts that
    // equals compares.
    return properties.hashCode() + (iHashCode * 31);
  }

  @Override
  public final String toString() {
    Map map = properties;
    // Only the property values are printed, not their keys.
    return "FieldDescriptor{name=" + name + ", properties=" + map.values() + "}";
  }
}
