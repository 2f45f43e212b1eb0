/*
 * Suspended state for BillingManager.acknowledgePurchase, keeping an AcknowledgePurchaseParams and a
 * BillingManager in fields this class never assigns.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;

public final class PurchaseQueryContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public AcknowledgePurchaseParams filter;
    public BillingManager billingManager;

    public PurchaseQueryContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * On resumption the incoming result is stored, then label's sign bit is set, then
     * acknowledgePurchase is re-entered with a null first argument.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.acknowledgePurchase(null, this);
    }
}
