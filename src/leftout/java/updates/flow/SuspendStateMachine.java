/*
 * Keeps the suspended state of AllocationStorage.process between resumptions: the public fields
 * hold values process saves, and invokeSuspend feeds the resumed value back into process with this
 * same object.
 */
package updates.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import storage.AllocationStorage;

import sync.AsyncLock;

public final class SuspendStateMachine extends ContinuationImpl {
    public SuspendLambda pendingLambda;
    public AsyncLock lock;
    public int counter;
    public Object result;
    public int label;
    public final AllocationStorage stateMachine;

    public SuspendStateMachine(AllocationStorage storage, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        stateMachine = storage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so process can tell this frame apart from a fresh call and
        // continue from the stored label.
        this.label |= Integer.MIN_VALUE;
        return stateMachine.process(null, this);
    }
}
