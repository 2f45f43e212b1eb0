/*
 * Suspended state for EntitlementsSync.refreshPurchasesByType, with productId and sync slots that
 * nothing in this class writes.
 */
package app.billing;

public final class ProductIdContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public String productId;
    public EntitlementsSync sync;

    public ProductIdContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before the sign bit is set, so result is already in place when
        // refreshPurchasesByType runs.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshPurchasesByType(null, this);
    }
}
