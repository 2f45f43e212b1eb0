/*
 * Suspended state for EntitlementsSync.hasPurchases, which takes only this continuation; sync is
 * the one saved slot and is never written here.
 */
package app.billing;

public final class RecordLookupContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public EntitlementsSync sync;

    public RecordLookupContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 3 becomes -2147483645 after the OR.
        this.label |= Integer.MIN_VALUE;
        return this.owner.hasPurchases(this);
    }
}
