/*
 * Rejects a node that is attached and already has a SESSION_KEY entry by throwing
 * ClassCastException. Otherwise it returns normally.
 */
package app.session;

import app.util3.ActionDispatcher;

import app.lazy.suppliers.LazyInstanceSupplier;

import ui.nodes.Patterns;

import ui.compose2.ModifierNode;

public abstract class SessionValidator {
    public static final ActionDispatcher SESSION_KEY = new ActionDispatcher(18, new LazyInstanceSupplier(27));

    public static final void validateSession(Patterns typeOwner) {
        // The cast requires every Patterns passed in to be a ModifierNode. Because &&
        // short-circuits, find runs only for attached nodes.
        if (((ModifierNode) typeOwner).node.attached && typeOwner.find(SESSION_KEY) != null) {
            throw new ClassCastException();
        }
    }
}
