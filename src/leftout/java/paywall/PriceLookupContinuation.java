/*
 * Keeps the trigger entity, the resume value and the step label for a suspended
 * PaywallLoader2.buildProductJson call, and re-enters that call when resumed.
 */
package paywall;

import app.config.PaywallTriggerEntity;
import coroutineimpl.ContinuationImpl;

public final class PriceLookupContinuation extends ContinuationImpl {
    public Object result;
    public PaywallTriggerEntity trigger;
    public int label;
    public final PaywallLoader2 this$0;

    public PriceLookupContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters buildProductJson with this object. The call continues from label with the
        // saved trigger rather than its arguments.
        return this.this$0.buildProductJson(0L, null, this);
    }
}
