/*
 * Holds the suspended state of ManifestLoader.listUpdates. The callback is kept here across
 * suspension, since resuming calls listUpdates with null and this continuation.
 */
package app.updates;

import continuations.Continuation;

import kotlin.jvm.functions.Function1;

public final class ListUpdatesContinuation extends Continuation {
    public Function1 callback;
    public Object result;
    public int label;
    public final ManifestLoader owner;

    public ListUpdatesContinuation(ManifestLoader manifestLoader, Continuation continuation) {
        super(continuation);
        this.owner = manifestLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.listUpdates(null, this);
    }
}
