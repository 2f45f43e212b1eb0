/*
 * Resumption frame for PaywallManager.fetchState, with L$0 holding the manager, label the step and
 * result the resumed value.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class FetchStateContinuation extends Continuation {
    public PaywallManager L$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public FetchStateContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this as a resume, so fetchState continues from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchState(this);
    }
}
