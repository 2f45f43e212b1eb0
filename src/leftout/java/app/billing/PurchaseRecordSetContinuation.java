/*
 * Suspended state for the static PurchaseRestorer.processPurchase, with purchase, restorer,
 * productId and a raw productIds Set as slots that nothing here writes.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.Set;

public final class PurchaseRecordSetContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseRestorer owner;
    public Purchase purchase;
    public PurchaseRestorer restorer;
    public String productId;
    public Set productIds;

    public PurchaseRecordSetContinuation(PurchaseRestorer owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes owner, then null for three arguments, then this; label 1 has become -2147483647
        // before the call.
        return PurchaseRestorer.processPurchase(this.owner, null, null, null, this);
    }
}
