/*
 * Holds the paused state of SelectionMode.stepScreen. On resume it stores the value, sets label's
 * sign bit while keeping the low resume-point bits, and re-enters stepScreen with itself.
 */
package app.purchases;

import app.coroutine.internal.ContinuationImpl;

public final class ScreenStepContinuation extends ContinuationImpl {
    public final SelectionMode outer;
    public SelectionMode owner;
    public Object result;
    public int label;

    public ScreenStepContinuation(SelectionMode selectionMode, ContinuationImpl continuation) {
        super(continuation);
        this.outer = selectionMode;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.stepScreen(this);
    }
}
