/*
 * Suspended state for BillingManager.ensureConnected, which takes only the continuation; the
 * productState and billingManager slots are never set here.
 */
package app.billing;

import products.ProductState;

public final class PurchaseRestoreContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public BillingManager billingManager;
    public ProductState productState;

    public PurchaseRestoreContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Each resumption repeats the same three steps and returns whatever ensureConnected returns,
     * unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureConnected(this);
    }
}
