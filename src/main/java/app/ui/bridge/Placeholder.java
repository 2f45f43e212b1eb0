/*
 * An empty final class with no fields, methods or state.
 */
package app.ui.bridge;

public final class Placeholder {}
