/*
 * Resumes SelectionMode.resolveScreen after a suspension. The incoming value goes into result,
 * label gets its sign bit set, and the static method is called again with this continuation. owner
 * and name are slots kept between steps.
 */
package app.purchases;

import app.coroutine.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class ScreenContinuation extends ContinuationImpl {
    public final SelectionMode outer;
    public Object result;
    public int label;
    public SelectionMode owner;
    public String name;

    public ScreenContinuation(SelectionMode selectionMode, Continuation continuation) {
        super(continuation);
        this.outer = selectionMode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SelectionMode.resolveScreen(this.outer, null, this);
    }
}
