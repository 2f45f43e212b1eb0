/*
 * Suspended state for PurchaseHandler.acknowledgePurchase; its one extra slot, handler, is never
 * written in this class.
 */
package app.billing;

public final class CacheClearContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseHandler owner;
    public PurchaseHandler handler;

    public CacheClearContinuation(PurchaseHandler owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Keeps label's step bits while making it negative, then resumes acknowledgePurchase with
        // null and this.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acknowledgePurchase(null, this);
    }
}
