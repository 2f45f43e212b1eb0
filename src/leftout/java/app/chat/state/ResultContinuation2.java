/*
 * Resumes app.util2.SuspendHandler.dispatch: each invokeSuspend keeps the value it receives in
 * result, then runs dispatch again on the receiver fixed at construction.
 */
package app.chat.state;

import hk0.x0_2;

public final class ResultContinuation2 extends vg0.c_2 {
    public Object result;
    public int label;
    public app.util2.SuspendHandler owner;
    public x0_2 job;
    public final app.util2.SuspendHandler receiver;

    public ResultContinuation2(app.util2.SuspendHandler scoped, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = scoped;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        // ORing again changes nothing, because a label that is already negative keeps its value.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.dispatch(null, this);
    }
}
