/*
 * Suspended state for BillingManager.queryProductDetails, with a raw purchases List and a
 * billingManager slot left unset here.
 */
package app.billing;

import java.util.List;

public final class PurchaseListSaveContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public List purchases;
    public BillingManager billingManager;

    public PurchaseListSaveContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument and returns queryProductDetails' result as is.
        return this.owner.queryProductDetails(null, this);
    }
}
