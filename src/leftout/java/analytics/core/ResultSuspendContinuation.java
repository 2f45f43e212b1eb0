/*
 * Suspension frame for AttachmentComposables.awaitOwner. Each resume saves the result, marks
 * stateBits' top bit and re-enters awaitOwner with this frame, which also carries owner.
 */
package analytics.core;

import attachments.AttachmentComposables;
import coroutines.Continuation;
import suspending.ContinuationImpl;

public final class ResultSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;
    public AnalyticsClient owner;

    public ResultSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        // Only the sign bit changes, so the lower state bits survive.
        stateBits |= Integer.MIN_VALUE;

        return AttachmentComposables.awaitOwner(null, this);
    }
}
