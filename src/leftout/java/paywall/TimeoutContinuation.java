/*
 * Keeps the state of a suspended PaywallLoader2.loadPaywall call: the paywall id, the timeout and
 * start time, the resume value and the step label. It re-enters that call when resumed.
 */
package paywall;

import coroutineimpl.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
    public PaywallLoader2 loader;
    public long startTime;
    public Object result;
    public final PaywallLoader2 this$0;
    public long timeoutMs;
    public String paywallId;
    public int label;

    public TimeoutContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadPaywall with this object, so the call resumes at label with timeoutMs and
        // startTime preserved.
        return this.this$0.loadPaywall(null, 0L, this);
    }
}
