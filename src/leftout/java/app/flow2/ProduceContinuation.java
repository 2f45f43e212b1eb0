/*
 * Suspension state for MediaStorePermissionsRequester.process: two state slots and label survive
 * suspension, and resuming records the result, sets label's sign bit, then calls process again
 * with null arguments.
 */
package app.flow2;

import vg0.c_2;

public final class ProduceContinuation extends c_2 {

    public Object stateA;
    public Object stateB;
    public int label;
    public final MediaStorePermissionsRequester owner;
    public Object result;

    public ProduceContinuation(MediaStorePermissionsRequester owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, null, this);
    }
}
