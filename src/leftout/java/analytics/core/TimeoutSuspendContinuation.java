/*
 * Suspension frame for AttachmentComposables.awaitWithTimeout. When resumed, it stores the
 * incoming result, sets the top bit of stateBits and calls awaitWithTimeout again with itself.
 * owner and timeout are kept on the frame for that call.
 */
package analytics.core;

import attachments.AttachmentComposables;
import coroutines.Continuation;
import suspending.ContinuationImpl;

public final class TimeoutSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;
    public AnalyticsClient owner;
    public long timeout;

    public TimeoutSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        // OR with Integer.MIN_VALUE sets only bit 31, so 1 becomes 0x80000001.
        stateBits |= Integer.MIN_VALUE;

        return AttachmentComposables.awaitWithTimeout(null, 0L, this);
    }
}
