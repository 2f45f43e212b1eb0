/*
 * Empty final class with no fields, methods or behavior.
 */
package analytics.core;

public final class EmptyPlaceholder {}
