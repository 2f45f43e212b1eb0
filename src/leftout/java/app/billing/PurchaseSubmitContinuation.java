/*
 * Suspended state for BillingManager.fetchBillingConfig, carrying a ProductState slot and a
 * BillingManager slot that nothing here writes.
 */
package app.billing;

import products.ProductState;

public final class PurchaseSubmitContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public BillingManager billingManager;
    public ProductState productState;

    public PurchaseSubmitContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 5 becomes -2147483643; the low bits holding 5 survive the OR.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchBillingConfig(this);
    }
}
