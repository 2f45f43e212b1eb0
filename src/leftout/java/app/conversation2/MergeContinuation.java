/*
 * Parks a suspended ProductCacheEntry.emit call and hands this object back to emit when the
 * coroutine resumes.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class MergeContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public MergeContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit distinguishes resumption from a fresh call, so label 1 becomes -2147483647.
        // The resumed value sits in result.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
