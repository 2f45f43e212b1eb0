/*
 * Keeps the loader, the resume value and the step label for a suspended
 * PaywallLoader2.downloadConfiguration call, and re-enters that call when resumed.
 */
package paywall;

import coroutineimpl.ContinuationImpl;

public final class OptionContinuation extends ContinuationImpl {
    public PaywallLoader2 loader;
    public Object result;
    public final PaywallLoader2 this$0;
    public int label;

    public OptionContinuation(PaywallLoader2 paywallLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Calls the static downloadConfiguration with the owning loader and this continuation, so
        // it continues from label using result.
        return PaywallLoader2.downloadConfiguration(this.this$0, this);
    }
}
