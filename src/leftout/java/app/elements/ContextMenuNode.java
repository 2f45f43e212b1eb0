/*
 * Modifier node whose getValue answers ContextMenuKey.INSTANCE, the same key that
 * collectFilteredItems uses to find the nodes it visits.
 */
package app.elements;

import app.dispatch2.LambdaDispatcher2;

import ui.compose2.ModifierNode;

import ui.modifier.ExitTransitionConverter;

public final class ContextMenuNode extends ModifierNode implements ExitTransitionConverter {
    public LambdaDispatcher2 menuState;

    @Override
    public final Object getValue() {
        return ContextMenuKey.INSTANCE;
    }
}
