/*
 * Carries a suspended ConversationFlowFilter.emit call and re-enters that same call when the
 * coroutine resumes.
 */
package app.conversation2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ConversationFlowFilter.emit(). */
public final class CollectChainContinuation extends ContinuationImpl {
    public final ConversationFlowFilter flow;
    public Object result;
    public int label;

    public CollectChainContinuation(ConversationFlowFilter flow,
                                     Continuation parentContinuation) {
        super(parentContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so label 1 becomes -2147483647. Emit gets null
        // because its saved state travels in this object.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
