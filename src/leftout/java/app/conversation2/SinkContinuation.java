/*
 * Holds what a suspended ProductCacheEntry.emit call needs, then re-enters that call with this
 * object once resumed.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class SinkContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public SinkContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags the label as resumed (label 2 becomes -2147483646) before emit is
        // called again.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
