/*
 * Holds the suspended state of DimmingManager.refresh: resuming stores the delivered value and
 * calls refresh again with this object.
 */
package app.auth;

import continuations.Continuation;

import display.DimmingManager;

public final class AuthRefreshContinuation extends Continuation {
    public Object result;
    public int label;
    public final DimmingManager owner;

    public AuthRefreshContinuation(DimmingManager dimmingManager, Continuation continuation) {
        super(continuation);
        this.owner = dimmingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws AuthenticationException {
        this.result = obj;
        this.label |= 0x80000000;
        // Every argument except this continuation is null, so anything refresh needs on resuming
        // must come from this object.
        return this.owner.refresh(null, null, this);
    }
}
