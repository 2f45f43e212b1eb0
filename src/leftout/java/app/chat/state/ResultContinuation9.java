/*
 * Resumes c0_2.b0 on the receiver passed at construction: invokeSuspend stores the value in
 * result, sets bit 31 of label and calls b0(null, null, null, this).
 */
package app.chat.state;

import com.google.firebase.messaging.c0_2;

import hk0.p1_2;

public final class ResultContinuation9 extends vg0.c_2 {
    public Object result;
    public int label;
    public c0_2 owner;
    public p1_2 job;
    /**
     * text starts null, and this class never assigns it.
     */
    public String text;
    public final c0_2 receiver;

    public ResultContinuation9(c0_2 client, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = client;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.b0(null, null, null, this);
    }
}
