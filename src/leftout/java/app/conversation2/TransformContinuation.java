/*
 * Holds the pending state of a ProductCacheEntry.emit call and routes resumption back into that
 * method.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class TransformContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public TransformContinuation(ProductCacheEntry flow,
                                  Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the resumption while the lower bits keep the step; for example, 2
        // becomes -2147483646. Emit then receives null as its value.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
