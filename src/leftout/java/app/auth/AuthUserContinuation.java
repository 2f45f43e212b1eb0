/*
 * Holds the suspended state of DimmingManager.authenticate: it stores the value it is resumed
 * with, then re-enters authenticate with itself as the continuation.
 */
package app.auth;

import continuations.Continuation;

import display.DimmingManager;

public final class AuthUserContinuation extends Continuation {
    public Object result;
    public int label;
    public final DimmingManager owner;

    public AuthUserContinuation(DimmingManager dimmingManager, Continuation continuation) {
        super(continuation);
        this.owner = dimmingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws AuthenticationException {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.authenticate(null, false, null, this);
    }
}
