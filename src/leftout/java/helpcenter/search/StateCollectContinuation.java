/*
 * Saved frame of MessengerCollector.emit: invokeSuspend records the value it was resumed with and
 * calls emit again with a null value and this object.
 */
package helpcenter.search;

import app.bridge.MessengerCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MessengerCollector flow;

    public StateCollectContinuation(MessengerCollector collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the frame as resumed before emit reads label.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
