/*
 * Suspended state for PlayBillingRepository.acknowledgePurchases, keeping a raw ArrayList of
 * purchases and a repository slot, both unset in this class.
 */
package app.billing;

import java.util.ArrayList;

public final class PurchaseMapContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PlayBillingRepository owner;
    public ArrayList purchases;
    public PlayBillingRepository repository;

    public PurchaseMapContinuation(PlayBillingRepository owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both non-continuation arguments of acknowledgePurchases are null here, so saved values
        // can reach the call only through this object.
        return this.owner.acknowledgePurchases(null, null, this);
    }
}
