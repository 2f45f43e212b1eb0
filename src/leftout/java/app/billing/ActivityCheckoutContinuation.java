/*
 * Keeps the suspended state of PurchaseFlow.launchPurchaseFlow; the params, step, billingManager,
 * activity and flow fields are never written in this class.
 */
package app.billing;

import android.app.Activity;

import billing.PurchaseParams;

public final class ActivityCheckoutContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseFlow owner;
    public PurchaseParams params;
    public int step;
    public BillingManager billingManager;
    public Activity activity;
    public PurchaseFlow flow;

    public ActivityCheckoutContinuation(PurchaseFlow owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters launchPurchaseFlow with null for all three other arguments, so saved values
        // can reach the call only through this object.
        return this.owner.launchPurchaseFlow(null, null, null, this);
    }
}
