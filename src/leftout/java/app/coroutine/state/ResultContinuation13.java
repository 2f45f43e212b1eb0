/*
 * Resumes the static AppHelpers.closeAndDeleteTempFile. With no receiver field, invokeSuspend only
 * stores the value, sets the sign bit of label and calls the helper with nulls.
 */
package app.coroutine.state;

import app.helpers.AppHelpers;

public final class ResultContinuation13 extends vg0.c_2 {
    public Object result;
    public int label;

    public ResultContinuation13(tg0.a_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.closeAndDeleteTempFile(null, null, this);
    }
}
