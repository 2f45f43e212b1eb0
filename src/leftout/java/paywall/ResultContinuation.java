/*
 * Keeps the resume value and step label for a suspended PaywallLoader.trackHoldout call, and
 * re-enters that call when resumed.
 */
package paywall;

import coroutineimpl.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaywallLoader this$0;

    public ResultContinuation(PaywallLoader paywallLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = paywallLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Passes this object back so trackHoldout continues from label with the value stored in
        // result.
        return this.this$0.trackHoldout(null, null, null, this);
    }
}
