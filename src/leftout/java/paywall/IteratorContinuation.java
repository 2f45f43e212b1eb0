/*
 * Keeps a loop in progress inside PaywallLoader2.resolvePrices across suspensions: the collection
 * and its live iterator, the current product id, the resume value and the step label.
 */
package paywall;

import coroutineimpl.ContinuationImpl;
import java.util.Collection;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public Collection items;
    /**
     * Keeping the iterator itself, not a fresh one, lets the loop continue after the last item it
     * handled instead of starting over.
     */
    public Iterator iterator;
    public String productId;
    public final PaywallLoader2 this$0;
    public Object result;
    public int label;

    public IteratorContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Calls the static resolvePrices with the owning loader and this continuation, so the loop
        // resumes at label.
        return PaywallLoader2.resolvePrices(this.this$0, null, this);
    }
}
