/*
 * Resumes app.util2.TaskHolder.refreshMessengerConversation. Besides result and label, it exposes
 * owner, job and a ConversationStep field, none of which this class writes.
 */
package app.chat.state;

import hk0.x0_2;

public final class ResultContinuation4 extends vg0.c_2 {
    public Object result;
    public int label;
    public app.util2.TaskHolder owner;
    public x0_2 job;
    public app.conversation.ConversationStep step;
    public final app.util2.TaskHolder receiver;

    public ResultContinuation4(app.util2.TaskHolder holder, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = holder;
    }

    @Override
    public final Object invokeSuspend(Object anyResult) {
        this.result = anyResult;
        // label gets its sign bit before the receiver is called again with two null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.refreshMessengerConversation(null, null, this);
    }
}
