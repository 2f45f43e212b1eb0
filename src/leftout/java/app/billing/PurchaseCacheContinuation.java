/*
 * Suspended state for PurchaseFlow.awaitConnection, holding flow and billingManager slots that
 * nothing in this class writes.
 */
package app.billing;

public final class PurchaseCacheContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseFlow owner;
    public PurchaseFlow flow;
    public BillingManager billingManager;

    public PurchaseCacheContinuation(PurchaseFlow owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters awaitConnection with null first and passes its return value straight back.
        return this.owner.awaitConnection(null, this);
    }
}
