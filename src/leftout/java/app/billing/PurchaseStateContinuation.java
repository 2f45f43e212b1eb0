/*
 * Suspended state for EntitlementsSync.refreshEntitlements, holding force, productState and sync
 * slots that this class never writes.
 */
package app.billing;

import products.ProductState;

public final class PurchaseStateContinuation extends coroutinesimpl.Continuation {
    public boolean force;
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public ProductState productState;
    public EntitlementsSync sync;

    public PurchaseStateContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Always passes false as the boolean argument, regardless of force, which nothing here
        // reads.
        return this.owner.refreshEntitlements(false, this);
    }
}
