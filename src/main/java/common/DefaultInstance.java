/*
 * Holds one shared instance, created eagerly, in a static final field.
 */
package common;

public final class DefaultInstance {
  public static final DefaultInstance instance = new DefaultInstance();
}
