/*
 * Suspended state for BillingManager.queryPurchases, keeping a productType string and a
 * billingManager slot that this class leaves unset.
 */
package app.billing;

public final class PurchaseRefreshContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public String productType;
    public BillingManager billingManager;

    public PurchaseRefreshContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns queryPurchases' result directly, whatever it is, after passing null as its first
        // argument.
        return this.owner.queryPurchases(null, this);
    }
}
