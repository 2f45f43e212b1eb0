/*
 * Declares an empty final class with no fields or methods.
 */
package app.ui.bridge;

public final class PlaceholderHolder {}
