/*
 * Resumes app.pipeline.MultiTaskHelper.syncUserData: invokeSuspend records the incoming value,
 * sets the sign bit of label and returns whatever syncUserData(null, this) returns.
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation6 extends vg0.c_2 {
    public Object result;
    public int label;
    public app.pipeline.MultiTaskHelper owner;
    public p1_2 job;
    public final app.pipeline.MultiTaskHelper receiver;

    /**
     * Only receiver is set here; owner and job start null, and this class never assigns them.
     */
    public ResultContinuation6(app.pipeline.MultiTaskHelper taskHelper, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = taskHelper;
    }

    @Override
    public final Object invokeSuspend(Object returnValue) {
        this.result = returnValue;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.syncUserData(null, this);
    }
}
