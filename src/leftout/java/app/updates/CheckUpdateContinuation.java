/*
 * Holds the suspended state of UpdatesDataSource.checkUpdate. The last error, retry count and
 * success flag live here so they survive each suspension.
 */
package app.updates;

import continuations.Continuation;

public final class CheckUpdateContinuation extends Continuation {
    public Exception error;
    public Object result;
    public int label;
    public final UpdatesDataSource owner;
    public int retryCount;
    public boolean succeeded;

    public CheckUpdateContinuation(UpdatesDataSource updatesDataSource, Continuation continuation) {
        super(continuation);
        this.owner = updatesDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Resuming hands this object back to checkUpdate so that it can continue with these saved
        // fields.
        return this.owner.checkUpdate(this);
    }
}
