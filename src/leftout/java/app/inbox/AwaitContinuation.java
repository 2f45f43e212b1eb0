/*
 * Keeps a suspended ProductCacheEntry.emit call and re-enters it with this object when the
 * coroutine resumes.
 */
package app.inbox;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class AwaitContinuation extends ContinuationImpl {
    public final ProductCacheEntry source;
    public Object result;
    public int label;

    public AwaitContinuation(ProductCacheEntry source, Continuation parentContinuation) {
        super(parentContinuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption, so label 1 becomes -2147483647. Emit then reads result
        // from here, since it gets null.
        label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
