/*
 * Resumption frame for PaywallManager.loadStoreCountryCode: L$0 keeps the manager, label records
 * the step, and result receives the resumed value.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class LoadStoreCountryCodeContinuation extends Continuation {
    public PaywallManager L$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public LoadStoreCountryCodeContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells loadStoreCountryCode to continue from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadStoreCountryCode(this);
    }
}
