/*
 * Modifier node that stores its own layout coordinates each time it is placed, and
 * ContextMenuPosition computes menu positions from them. It also keeps a callback and installs an
 * observer node when it is constructed.
 */
package app.elements;

import app.anchor.AnchorObserver;

import kotlin.jvm.functions.Function2;

import ui.compose.ComposerEmptyKey;
import ui.compose.MutableState;
import ui.input.IconPainters;
import ui.layout.LayoutCoordinates;
import ui.modifier.ModifierNodeBase;
import ui.modifier.ModifierNodeMarker;
import ui.modifier.ModifierNodeObserver;

public final class ContextMenuAnchorNode extends ModifierNodeBase implements ModifierNodeMarker, ModifierNodeObserver {
    public final MutableState anchorState;
    public Function2 callback;

    public ContextMenuAnchorNode(Function2 callback) {
        this.callback = callback;
        // Starts out null, so any reader must handle the case where the node has not been placed
        // yet.
        this.anchorState = new MutableState(null, ComposerEmptyKey.EMPTY);
        this.installNode(IconPainters.create(new AnchorObserver(1, this)));
    }

    @Override
    public final void onPlaced(LayoutCoordinates coordinates) {
        this.anchorState.setValue(coordinates);
    }
}
