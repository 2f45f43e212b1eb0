/*
 * Suspended state for BillingManager.consumePurchase, with a FlowUpdate slot and a BillingManager
 * slot that this class leaves untouched.
 */
package app.billing;

import updates.flow.FlowUpdate;

public final class PurchaseSyncContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public BillingManager billingManager;
    public FlowUpdate update;

    public PurchaseSyncContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry, so result already holds the delivered value when consumePurchase
        // runs.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.consumePurchase(null, this);
    }
}
