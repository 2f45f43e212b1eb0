/*
 * Keeps the state of a suspended PaywallLoader2.loadEntityWithTraits call: the trigger, the entity
 * and content and their result, the product id, the timeout, the resume value and the step label.
 * It re-enters that call when resumed.
 */
package paywall;

import app.config.PaywallTriggerEntity;
import app.paywall.PaywallEntityAndContent;
import app.paywall.PaywallEntityAndContentResult;
import coroutineimpl.ContinuationImpl;

public final class ProductContinuation extends ContinuationImpl {
    public int label;
    public PaywallEntityAndContentResult contentResult;
    public PaywallEntityAndContent entityAndContent;
    /**
     * Kept as a field so the timeout is still known after the call suspends and resumes.
     */
    public long timeout;
    public String productId;
    public PaywallLoader2 loader;
    public Object result;
    public PaywallTriggerEntity trigger;
    public final PaywallLoader2 this$0;

    public ProductContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadEntityWithTraits with this object. The call continues from label and the
        // saved fields instead of the null and zero arguments.
        return this.this$0.loadEntityWithTraits(null, 0L, 0L, null, this);
    }
}
