/*
 * Checked exception with no message or fields, only its type.
 */
package wrapper;

public final class LoadFailedException extends Exception {
}
