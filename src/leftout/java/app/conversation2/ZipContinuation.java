/*
 * Saves a ProductCacheEntry.emit call that suspended and resumes it by calling emit with this
 * object.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ProductCacheEntry.emit(). */
public final class ZipContinuation extends ContinuationImpl {
    public final ProductCacheEntry flow;
    public Object result;
    public int label;

    public ZipContinuation(ProductCacheEntry flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Storing result before re-entry matters because emit gets null and reads the resumed
        // value from here.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
