/*
 * Saves PaywallManager.fetchPlacement across suspensions: L$0 keeps the manager and L$1 the
 * PaywallTriggerEntity being handled, alongside label and result.
 */
package app.paywall;

import app.config.PaywallTriggerEntity;

import coroutines.internal.Continuation;

public final class FetchPlacementContinuation extends Continuation {
    public PaywallManager L$0;
    public PaywallTriggerEntity L$1;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public FetchPlacementContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, fetchPlacement resumes from this frame instead of starting a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPlacement(null, this);
    }
}
