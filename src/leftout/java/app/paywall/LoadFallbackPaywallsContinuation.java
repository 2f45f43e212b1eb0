package app.paywall;

import analytics.HeliumEventTracker;

import coroutines.internal.Continuation;

/**
 * Saves PaywallManager.loadFallbackPaywalls across suspensions: L$0 the manager, L$1 a
 * HeliumEventTracker and J$0 a long local, plus the resume label and result.
 */
public final class LoadFallbackPaywallsContinuation extends Continuation {
    public PaywallManager L$0;
    public HeliumEventTracker L$1;
    public long J$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public LoadFallbackPaywallsContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption, so loadFallbackPaywalls reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFallbackPaywalls(null, 0L, this);
    }
}
