/*
 * Suspended state for BillingManager.querySubscriptionDetails, carrying a raw products List and a
 * billingManager slot, both unset here.
 */
package app.billing;

import java.util.List;

public final class PurchaseHistoryContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public List products;
    public BillingManager billingManager;

    public PurchaseHistoryContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters querySubscriptionDetails with a null first argument; no other field of this
        // object is passed explicitly.
        return this.owner.querySubscriptionDetails(null, this);
    }
}
