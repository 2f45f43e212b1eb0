/*
 * Keeps PaywallManager.applyBundleConfig resumable: L$0 holds the manager and L$1 the
 * ConfigSuccess across a suspension, while label and result track the step and resumed value.
 */
package app.paywall;

import app.config.ConfigSuccess;

import coroutines.internal.Continuation;

public final class ApplyBundleConfigContinuation extends Continuation {
    public PaywallManager L$0;
    public ConfigSuccess L$1;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public ApplyBundleConfigContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label's high bit signals a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyBundleConfig(null, this);
    }
}
