/*
 * Keeps PaywallManager.setupFallbackBundles resumable: L$0 holds the manager across a suspension,
 * label records the step, and result receives the resumed value.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class SetupFallbackBundlesContinuation extends Continuation {
    public PaywallManager L$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public SetupFallbackBundlesContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the sign bit tells setupFallbackBundles that this is a resumption of this same
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setupFallbackBundles(this);
    }
}
