/*
 * Captures the suspended state of ProductCacheEntry.emit and resumes it by calling emit again with
 * this object.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class EmitContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public EmitContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label 1 becomes -2147483647,
        // flagging resumption.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
