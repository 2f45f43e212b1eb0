/*
 * Saves PaywallManager.refresh across suspensions, with L$0 holding the manager, label the step
 * and result the resumed value.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class RefreshContinuation extends Continuation {
    public PaywallManager L$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public RefreshContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label's high bit marks this as a resumption, so refresh continues from this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(false, this);
    }
}
