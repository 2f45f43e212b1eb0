/*
 * Exposes a shared HolderBase instance through INSTANCE; the class adds no members of its own.
 */
package app.inbox.state;

// Stateless singleton subclass of HolderBase.
public final class EmptyHolder extends HolderBase {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
