/*
 * Holds a suspended MessengerCollector.emit call and re-enters that method with this object when
 * resumed.
 */
package app.conversation2;

import app.bridge.MessengerCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for MessengerCollector.emit(). */
public final class SelectContinuation extends ContinuationImpl {
    public final MessengerCollector flow;
    public Object result;
    public int label;

    public SelectContinuation(MessengerCollector flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Label with its sign bit set, such as 1 becoming -2147483647, marks this call as a
        // resumption.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
