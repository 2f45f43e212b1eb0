/*
 * Checked exception that carries a message and, optionally, the throwable that caused it.
 */
package app.media;

public final class ModuleException extends Exception {
    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
