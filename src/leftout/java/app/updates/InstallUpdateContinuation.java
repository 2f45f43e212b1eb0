/*
 * Holds the suspended state of UpdateInstaller.install. Resuming records the delivered value and
 * calls install with eight null arguments and this continuation.
 */
package app.updates;

import continuations.Continuation;

public final class InstallUpdateContinuation extends Continuation {
    public Object result;
    public int label;
    public final UpdateInstaller owner;

    public InstallUpdateContinuation(UpdateInstaller updateInstaller, Continuation continuation) {
        super(continuation);
        this.owner = updateInstaller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.install(null, null, null, null, null, null, null, null, this);
    }
}
