/*
 * Holds the suspended state of ListState.scroll: on resume it stores the result, flags the label
 * and calls scroll on its owner again with null arguments and itself. The state and scope fields
 * are not written in this class.
 */
package app.lazylist;

import app.background.jobs.CoroutineStartMode;
import app.continuations.Continuation;
import app.continuations.ContinuationImpl;

public final class AnimationContinuation extends Continuation {
    public Object result;
    public CoroutineStartMode state;
    public ContinuationImpl scope;
    public int label;
    public final ListState owner;

    public AnimationContinuation(ListState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.scroll(null, null, this);
    }
}
