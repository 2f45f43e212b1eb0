/*
 * Suspension frame for AttachmentComposables.awaitResult. A resume saves the result, sets bit 31
 * of stateBits and calls awaitResult again, passing itself as the continuation.
 */
package analytics.core;

import attachments.AttachmentComposables;
import coroutines.Continuation;
import suspending.ContinuationImpl;

public final class ValueSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;

    public ValueSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        stateBits |= Integer.MIN_VALUE;

        return AttachmentComposables.awaitResult(null, this);
    }
}
