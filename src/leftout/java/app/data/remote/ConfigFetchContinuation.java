/*
 * Saved frame for the suspending CollectionRow.fetch: it keeps text, request and context across a
 * suspension, together with the resume label and the resumed value.
 */
package app.data.remote;

import android.content.Context;

import app.data.model.ArticleRequestModel;

public final class ConfigFetchContinuation extends vg0.c_2 {
    public String text;
    public ArticleRequestModel request;
    public Context context;
    public int label;
    public Object result;

    public ConfigFetchContinuation(tg0.a_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept in result so that fetch can read it when it re-enters with
        // this frame.
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return CollectionRow.fetch(null, null, 0, this);
    }
}
