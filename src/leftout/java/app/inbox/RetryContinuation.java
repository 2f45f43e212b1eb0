/*
 * Holds the saved state of a ProductCacheEntry.emit call and resumes it by calling emit with this
 * object.
 */
package app.inbox;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class RetryContinuation extends ContinuationImpl {
    public final ProductCacheEntry source;
    public Object result;
    public int label;

    public RetryContinuation(ProductCacheEntry source, Continuation parentContinuation) {
        super(parentContinuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Result is stored before re-entry because emit receives null, and the flagged label marks
        // the resumption.
        label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
