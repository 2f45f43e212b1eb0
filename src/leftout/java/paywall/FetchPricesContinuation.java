/*
 * Keeps the state of a suspended PaywallLoader.presentPaywall call across a suspension and
 * re-enters that method when resumed. The fields hold the loader, success result, paywall id and
 * event state, which the call needs after it wakes, plus the resume value and the step label.
 */
package paywall;

import app.paywall.EventStateHolder;
import coroutineimpl.ContinuationImpl;

public final class FetchPricesContinuation extends ContinuationImpl {
    public PaywallLoader owner;
    public PaywallSuccessResult successResult;
    public String paywallId;
    public EventStateHolder stateHolder;
    public Object result;
    public int label;
    public final PaywallLoader this$0;

    public FetchPricesContinuation(PaywallLoader paywallLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters presentPaywall with this object as its continuation. The call resumes from
        // label and the saved fields and reads its value from result.
        return this.this$0.presentPaywall(null, null, null, 0L, null, this);
    }
}
