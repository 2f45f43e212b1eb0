/*
 * Holds the suspended state of UpdatesController.readBundle. Resuming stores the delivered value
 * and calls readBundle with a null argument and this continuation.
 */
package app.updates;

import continuations.Continuation;

public final class ReadBundleContinuation extends Continuation {
    public Object result;
    public int label;
    public final UpdatesController owner;

    public ReadBundleContinuation(UpdatesController updatesController, Continuation continuation) {
        super(continuation);
        this.owner = updatesController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.readBundle(null, this);
    }
}
