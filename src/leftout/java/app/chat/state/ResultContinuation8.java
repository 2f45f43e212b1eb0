/*
 * Resumes ConversationReplySender.sendReply: invokeSuspend stores the resumed value, sets the high
 * bit of label and calls sendReply again with three nulls and this continuation.
 */
package app.chat.state;

import hk0.x0_2;

public final class ResultContinuation8 extends vg0.c_2 {
    public Object result;
    public int label;
    public ConversationReplySender owner;
    public x0_2 job;
    /**
     * stateA and stateB are untyped Object slots that nothing in this class reads or writes.
     */
    public Object stateA;
    public Object stateB;
    public final ConversationReplySender receiver;

    public ResultContinuation8(ConversationReplySender sender, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = sender;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.sendReply(null, null, null, this);
    }
}
