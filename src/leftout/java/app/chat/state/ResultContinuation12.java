/*
 * Resumes image.range.TabBarState.loadTabState: each invokeSuspend stores the value it is given
 * and calls loadTabState(null, this) on the receiver fixed at construction.
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation12 extends vg0.c_2 {
    public Object result;
    public int label;
    public image.range.TabBarState owner;
    public p1_2 job;
    /**
     * audioFile is a RecordedAudioFile slot that starts null and is not set in this class.
     */
    public RecordedAudioFile audioFile;
    public final image.range.TabBarState receiver;

    public ResultContinuation12(image.range.TabBarState state, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = state;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.loadTabState(null, this);
    }
}
