/*
 * Declares no fields or methods, so instances differ only by identity.
 */
package app.chat.state;

public final class EmptyHolder {
}
