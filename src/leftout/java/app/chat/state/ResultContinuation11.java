/*
 * Resumes app.cache.ImageCache.showAdminAvatar: invokeSuspend saves the value, flags label and
 * calls the method again with null for both objects, false for both flags and this continuation.
 */
package app.chat.state;

import hk0.p1_2;

public final class ResultContinuation11 extends vg0.c_2 {
    public Object result;
    public int label;
    public p1_2 job;
    public final app.cache.ImageCache receiver;

    public ResultContinuation11(app.cache.ImageCache cache, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = cache;
    }

    @Override
    public final Object invokeSuspend(Object returnValue) {
        this.result = returnValue;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.showAdminAvatar(null, null, false, false, this);
    }
}
