/*
 * Holds one instance, created when the class initializes and shared through a static field.
 */
package zg0;

public final class SharedInstance {

    public static final SharedInstance instance = new SharedInstance();
}
