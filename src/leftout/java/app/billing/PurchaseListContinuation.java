/*
 * Suspended state for EntitlementsSync.isAnyProductOwned, holding a raw List of purchases and a
 * sync slot, neither written in this class.
 */
package app.billing;

import java.util.List;

public final class PurchaseListContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public List purchases;
    public EntitlementsSync sync;

    public PurchaseListContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters isAnyProductOwned with a null first argument and this object as the
        // continuation.
        return this.owner.isAnyProductOwned(null, this);
    }
}
