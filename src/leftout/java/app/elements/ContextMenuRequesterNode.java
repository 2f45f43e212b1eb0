/*
 * Modifier node that connects a ContextMenuRequester to layout and supplies the menu's position
 * and items. Attaching registers this node on the requester and detaching clears it; the requester
 * then launches updateJob from this node. getRect asks calculatePosition for a rectangle and
 * remembers the last non-null one. It returns that stored rectangle when the node is detached or
 * the callback yields null. getOffset is the top-left of that rectangle.
 */
package app.elements;

import app.coroutine.internal.SuspendLambda;
import app.coroutines.CompletableJob;
import app.dispatch2.LambdaDispatcher;

import kotlin.jvm.functions.Function1;

import ui.compose.ComposerKt;
import ui.compose.State;
import ui.contextmenu.ItemList;
import ui.geometry.Constraints;
import ui.layout.LayoutCoordinates;
import ui.modifier.ModifierNodeBase;
import ui.modifier.ModifierNodeMarker;
import ui.popup.PositionProvider;

public final class ContextMenuRequesterNode extends ModifierNodeBase implements ModifierNodeMarker, PositionProvider {
    public final State cachedItems;
    public ContextMenuRequester requester;
    public CompletableJob updateJob;
    public SuspendLambda calculateRect;
    public Constraints lastRect;
    public SuspendLambda calculateOffset;
    public Function1 calculatePosition;

    public ContextMenuRequesterNode(
        ContextMenuRequester contextMenuRequester,
        Function1 calculateRectCallback,
        Function1 calculatePositionCallback,
        Function1 calculatePositionDefaultCallback) {

        this.requester = contextMenuRequester;
        // Both callback arguments are cast to SuspendLambda, so construction throws
        // ClassCastException if they are anything else.
        this.calculateRect = (SuspendLambda) calculateRectCallback;
        this.calculateOffset = (SuspendLambda) calculatePositionCallback;
        this.calculatePosition = calculatePositionDefaultCallback;
        // The items are held as remembered state backed by a dispatcher bound to this node;
        // getItems only reads the current value.
        this.cachedItems = ComposerKt.rememberState(new LambdaDispatcher(7, this));
        this.lastRect = Constraints.EMPTY;
    }

    @Override
    public final Constraints getRect(LayoutCoordinates coordinates) {
        // While detached, the last good rectangle is reused, and it starts out as
        // Constraints.EMPTY.
        if (!this.isAttached) {
            return this.lastRect;
        }
        Object invoked = this.calculatePosition.invoke(coordinates);
        Constraints constraints = (Constraints) invoked;
        if (constraints == null) {
            return this.lastRect;
        }
        this.lastRect = constraints;
        return constraints;
    }

    @Override
    public final void onAttach() {
        this.requester.state = AttachState.Attached;
        this.requester.node = this;
    }

    @Override
    public final void onDetach() {
        this.requester.state = AttachState.Detached;
        this.requester.node = null;
    }

    @Override
    public final ItemList getItems() {
        Object v0 = this.cachedItems.getValue();
        return (ItemList) v0;
    }

    @Override
    public final long getOffset(LayoutCoordinates coordinates) {
        Constraints rect = this.getRect(coordinates);
        return rect.topLeft();
    }
}
