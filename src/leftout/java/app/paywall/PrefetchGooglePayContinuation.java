package app.paywall;

import java.util.concurrent.atomic.AtomicReference;

import coroutines.internal.Continuation;

/**
 * Keeps GooglePayReadiness.prefetchGooglePayAvailable resumable: L$0 holds an AtomicReference
 * across the suspension, label records the resume point, and result carries the delivered value.
 */
public final class PrefetchGooglePayContinuation extends Continuation {
    public AtomicReference L$0;
    public Object result;
    public int label;
    public final GooglePayReadiness this$0;

    public PrefetchGooglePayContinuation(GooglePayReadiness googlePayReadiness, Continuation continuation) {
        super(continuation);
        this.this$0 = googlePayReadiness;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so prefetchGooglePayAvailable reuses this frame
        // rather than wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prefetchGooglePayAvailable(this);
    }
}
