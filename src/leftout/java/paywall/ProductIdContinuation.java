/*
 * Keeps the loader, the product id, the resume value and the step label for a suspended
 * PaywallLoader2.loadFallbackPaywall call, and re-enters that call when resumed.
 */
package paywall;

import coroutineimpl.ContinuationImpl;

public final class ProductIdContinuation extends ContinuationImpl {
    public PaywallLoader2 loader;
    public Object result;
    public int label;
    public String productId;
    public final PaywallLoader2 this$0;

    public ProductIdContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Passes this object back so loadFallbackPaywall continues from label with productId and
        // result taken from these fields.
        return this.this$0.loadFallbackPaywall(null, 0L, this);
    }
}
