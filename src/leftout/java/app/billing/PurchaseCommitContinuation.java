/*
 * Suspended state for PurchaseRestorer.queryInAppProducts, which takes only this continuation;
 * restorer is never written here.
 */
package app.billing;

public final class PurchaseCommitContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseRestorer owner;
    public PurchaseRestorer restorer;

    public PurchaseCommitContinuation(PurchaseRestorer owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns queryInAppProducts' result unchanged, after storing result and flagging label.
        return this.owner.queryInAppProducts(this);
    }
}
