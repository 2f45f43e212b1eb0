/*
 * Resumes ConversationSync.syncConversation: invokeSuspend copies its argument into result, flags
 * label and calls syncConversation(null, null, this) on the stored receiver.
 */
package app.chat.state;

public final class ResultContinuation5 extends vg0.c_2 {
    public Object result;
    public int label;
    public ConversationSync owner;
    public Object job;
    public final ConversationSync receiver;

    /**
     * Takes a tg0.a_2 parent and passes it unchanged to the vg0.c_2 constructor.
     */
    public ResultContinuation5(ConversationSync conversation, tg0.a_2 continuation) {
        super(continuation);
        this.receiver = conversation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.syncConversation(null, null, this);
    }
}
