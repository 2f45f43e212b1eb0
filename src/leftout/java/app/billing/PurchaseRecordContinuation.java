/*
 * Suspended state for EntitlementsSync.resolveProductType, with slots for a Play Billing Purchase
 * and an EntitlementsSync that this class never sets.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

public final class PurchaseRecordContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public Purchase purchase;
    public EntitlementsSync sync;

    public PurchaseRecordContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR leaves the step bits intact: label 0 becomes Integer.MIN_VALUE, and repeating it
        // changes nothing.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveProductType(null, this);
    }
}
