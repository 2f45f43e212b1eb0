/*
 * Suspended state for BillingManager.launchBillingFlow, with PurchaseParams, Activity and
 * BillingManager slots never assigned in this class.
 */
package app.billing;

import android.app.Activity;

import billing.PurchaseParams;

public final class ActivityPurchaseContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final BillingManager owner;
    public PurchaseParams params;
    public Activity activity;
    public BillingManager billingManager;

    /**
     * Hands completion to the base class and sets owner; owner is final, so each instance always
     * resumes the same BillingManager.
     */
    public ActivityPurchaseContinuation(BillingManager owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.launchBillingFlow(null, null, this);
    }
}
