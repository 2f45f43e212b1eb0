/*
 * Abstract Throwable base type declaring nothing of its own.
 */
package analytics.core;

public abstract class AnalyticsError extends Throwable {}
