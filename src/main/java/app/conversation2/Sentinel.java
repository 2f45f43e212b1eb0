/*
 * Provides one shared instance, INSTANCE, of a class with no fields or behaviour.
 */
package app.conversation2;

/* Stateless singleton. */
public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}
