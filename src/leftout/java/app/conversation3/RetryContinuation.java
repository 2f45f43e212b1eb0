/*
 * Holds the resume state for ConversationScreenKt.showConnectionSnackbar: invokeSuspend saves the
 * result, flags label and calls it again with four nulls and this object.
 */
package app.conversation3;

public final class RetryContinuation extends vg0.c_2 {
    public SnackbarOwner owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return ConversationScreenKt.showConnectionSnackbar(null, null, null, null, this);
    }

    public RetryContinuation(tg0.a_2 continuation) {
        super(continuation);
    }
}
