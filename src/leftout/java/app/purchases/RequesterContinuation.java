/*
 * Keeps the paused state of LegacyReactDelegate.resolve. invokeSuspend saves the incoming value,
 * sets label's sign bit, and re-enters the static resolve with this object. It passes null for
 * resolve's other two arguments, and name and owner are slots kept between suspensions.
 */
package app.purchases;

import app.coroutine.internal.ContinuationImpl;

public final class RequesterContinuation extends ContinuationImpl {
    public String name;
    public LegacyReactDelegate owner;
    public final LegacyReactDelegate outer;
    public Object result;
    public int label;

    public RequesterContinuation(LegacyReactDelegate legacyReactDelegate, ContinuationImpl continuation) {
        super(continuation);
        this.outer = legacyReactDelegate;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return LegacyReactDelegate.resolve(this.outer, null, null, this);
    }
}
