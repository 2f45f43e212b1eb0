/*
 * Saves a suspended ProductCacheEntry.emit call between suspension and resumption, then hands
 * control back to it.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class FlowContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public FlowContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored before emit runs again, since emit receives null and must
        // read its state from here.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
