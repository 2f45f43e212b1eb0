/*
 * Resumes app.core4.TaggedHolder.fetchGifs from a tg0.a_2 parent: invokeSuspend saves the resumed
 * value and calls fetchGifs(null, null, this).
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation3 extends vg0.c_2 {
    public Object result;
    public int label;
    public p1_2 job;
    public final app.core4.TaggedHolder receiver;

    public ResultContinuation3(app.core4.TaggedHolder holder, tg0.a_2 continuation) {
        super(continuation);
        this.receiver = holder;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.result = suspendResult;
        // Bit 31 is set before the call, so label is negative when fetchGifs runs.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.fetchGifs(null, null, this);
    }
}
