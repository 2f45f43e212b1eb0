/*
 * Singleton with no members; its one instance serves as JsonSerializer.Companion.
 */
package analytics.core;

public final class ServiceCompanion {
    public static final ServiceCompanion instance = new ServiceCompanion();
}
