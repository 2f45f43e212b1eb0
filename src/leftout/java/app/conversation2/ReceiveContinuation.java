/*
 * Stores a paused ProductCacheEntry.emit call and re-enters it, passing itself, when the coroutine
 * resumes.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class ReceiveContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public ReceiveContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Result is saved first because emit is called with null and must read the resumed value
        // from this object.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
