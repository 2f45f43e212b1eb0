/*
 * Holds the suspended state of EntitlementCache.refreshCache: invokeSuspend stores the delivered
 * result, flags label and re-enters refreshCache with this object.
 */
package app.paywall.checkout;

public final class CheckoutStepContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementCache owner;
    public EntitlementCache resumeState;

    public CheckoutStepContinuation(EntitlementCache owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit but keeps the low bits, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshCache(this);
    }
}
