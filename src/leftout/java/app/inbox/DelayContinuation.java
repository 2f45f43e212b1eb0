/*
 * Records a suspended ProductCacheEntry.emit call and passes itself back to emit on resumption.
 */
package app.inbox;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class DelayContinuation extends ContinuationImpl {
    public final ProductCacheEntry source;
    public Object result;
    public int label;

    public DelayContinuation(ProductCacheEntry source, Continuation parentContinuation) {
        super(parentContinuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit turns label 2 into -2147483646, telling a resumption apart from a
        // new call.
        label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
