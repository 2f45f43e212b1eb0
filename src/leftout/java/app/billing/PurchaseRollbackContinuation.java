/*
 * Suspended state for PurchaseRestorer.querySubscriptions, taking only the continuation, with a
 * restorer slot that no code here sets.
 */
package app.billing;

public final class PurchaseRollbackContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseRestorer owner;
    public PurchaseRestorer restorer;

    public PurchaseRollbackContinuation(PurchaseRestorer owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result is saved first, so it is in place before querySubscriptions is re-entered.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.querySubscriptions(this);
    }
}
