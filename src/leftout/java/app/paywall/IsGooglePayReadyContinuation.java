/*
 * Resumption frame for GooglePayReadiness.isGooglePayReady; it keeps no locals, only the resume
 * label and the delivered result.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class IsGooglePayReadyContinuation extends Continuation {
    public Object result;
    public int label;
    public final GooglePayReadiness this$0;

    public IsGooglePayReadyContinuation(GooglePayReadiness googlePayReadiness, Continuation continuation) {
        super(continuation);
        this.this$0 = googlePayReadiness;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells isGooglePayReady that it is resuming with this frame rather than
        // being called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isGooglePayReady(this);
    }
}
