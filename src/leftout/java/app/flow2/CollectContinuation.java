/*
 * Suspension state for AssetProcessor.process: key, iterator and label are kept across
 * suspensions, and resuming stores the result, sets label's sign bit and re-enters process with
 * null arguments.
 */
package app.flow2;

import java.util.Iterator;

import vg0.c_2;

public final class CollectContinuation extends c_2 {

    public String key;
    public Iterator iterator;
    public int label;
    public final AssetProcessor owner;
    public Object result;

    public CollectContinuation(AssetProcessor owner, c_2 completion) {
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
