/*
 * Keeps the state of a suspended PaywallLoader.loadPaywall call across suspensions. The fields
 * hold the loader, the paywall id, a recorded failure, the timeout and start time in milliseconds,
 * and the event state. result carries the resume value and label the step to continue from.
 */
package paywall;

import app.paywall.EventStateHolder;
import coroutineimpl.ContinuationImpl;

public final class LoadPaywallContinuation extends ContinuationImpl {
    public EventStateHolder stateHolder;
    public final PaywallLoader this$0;
    public int label;
    public Object result;
    public PaywallLoader owner;
    public String paywallId;
    public PaywallFailure failure;
    public long timeoutMs;
    public long startTime;

    public LoadPaywallContinuation(PaywallLoader paywallLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the static loadPaywall with the owning loader and this continuation. The call
        // continues from label and the saved fields instead of its arguments.
        Object loadPaywall = PaywallLoader.loadPaywall(this.this$0, null, null, null, 0L, 0L, null, null, this);
        return loadPaywall;
    }
}
