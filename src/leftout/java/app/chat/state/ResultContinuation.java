/*
 * Resumes image.range.TabBarState.saveTabState: invokeSuspend stores the value it is resumed with
 * in result and calls saveTabState again, passing null arguments and this continuation.
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation extends vg0.c_2 {
    public Object result;
    public int label;
    public image.range.TabBarState owner;
    public p1_2 job;
    public final image.range.TabBarState receiver;

    public ResultContinuation(image.range.TabBarState owner, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = owner;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        // Setting the sign bit makes label negative and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.saveTabState(null, null, this);
    }
}
