/*
 * Resumes PendingMessageSender.sendMessage: invokeSuspend keeps the resumed value in result, then
 * returns sendMessage(null, null, this) from the receiver unchanged.
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation10 extends vg0.c_2 {
    public Object result;
    public int label;
    public PendingMessageSender owner;
    public p1_2 job;
    public final PendingMessageSender receiver;

    public ResultContinuation10(PendingMessageSender sender, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = sender;
    }

    @Override
    public final Object invokeSuspend(Object returnValue) {
        this.result = returnValue;
        // For example, a label of 1 becomes Integer.MIN_VALUE + 1, which is -2147483647, after
        // this OR.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.sendMessage(null, null, this);
    }
}
