/*
 * Holds the suspended state of ListState.scrollToItem: on resume it records the result, flags the
 * label and calls scrollToItem on its owner again with 0, 0 and itself as the continuation.
 */
package app.lazylist;

import app.continuations.Continuation;

public final class LayoutContinuation extends Continuation {
    public Object result;
    public int label;
    public final ListState owner;

    public LayoutContinuation(ListState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.scrollToItem(0, 0, this);
    }
}
