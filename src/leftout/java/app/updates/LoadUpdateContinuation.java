/*
 * Holds the suspended state of UpdatesDataSource.loadUpdate and keeps no extra locals. Resuming
 * stores the delivered value in result and calls loadUpdate with this object.
 */
package app.updates;

import continuations.Continuation;

public final class LoadUpdateContinuation extends Continuation {
    public Object result;
    public int label;
    public final UpdatesDataSource owner;

    public LoadUpdateContinuation(UpdatesDataSource updatesDataSource, Continuation continuation) {
        super(continuation);
        this.owner = updatesDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.loadUpdate(this);
    }
}
