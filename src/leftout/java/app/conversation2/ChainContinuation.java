/*
 * Retains a suspended ConversationFlowFilter.emit call so it can be resumed later through this
 * object.
 */
package app.conversation2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ConversationFlowFilter.emit(). */
public final class ChainContinuation extends ContinuationImpl {
    public final ConversationFlowFilter flow;
    public Object result;
    public int label;

    public ChainContinuation(ConversationFlowFilter flow, Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, label 0 becomes -2147483648, marking this as a resumption rather
        // than a fresh call to emit.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
