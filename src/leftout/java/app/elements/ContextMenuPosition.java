/*
 * Places a context menu relative to its anchor node. getOffset converts the stored offset from the
 * anchor's last placed coordinates into the caller's coordinates. getRect wraps that point with
 * zero size, and getItems collects filtered items starting from the anchor.
 */
package app.elements;

import app.lazy.ScalarValue;

import ui.compose.MutableState;
import ui.contextmenu.ItemList;
import ui.geometry.Constraints;
import ui.layout.LayoutCoordinates;
import ui.popup.PositionProvider;
import ui.util.Logger;

public final class ContextMenuPosition implements PositionProvider {
    public final ContextMenuAnchorNode anchorNode;
    public final long offset;

    public ContextMenuPosition(ContextMenuAnchorNode anchorNode, long offset) {
        this.anchorNode = anchorNode;
        this.offset = offset;
    }

    @Override
    public final Constraints getRect(LayoutCoordinates coordinates) {
        return com.bumptech.glide.e_2.a(getOffset(coordinates), 0L);
    }

    @Override
    public final ItemList getItems() {
        return ContextMenuKt.collectFilteredItems(this.anchorNode);
    }

    @Override
    public final long getOffset(LayoutCoordinates coordinates) {
        MutableState state = this.anchorNode.anchorState;
        LayoutCoordinates placed = (LayoutCoordinates) state.getValue();
        // Anchor coordinates stay null until onPlaced first runs, so opening the menu before the
        // anchor is placed logs a state error and throws.
        if (placed == null) {
            Logger.stateError("Tried to open context menu before the anchor was placed.");
            throw new ScalarValue(0);
        }
        return coordinates.localPositionOf(placed, this.offset);
    }
}
