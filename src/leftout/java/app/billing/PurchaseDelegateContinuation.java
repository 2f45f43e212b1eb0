/*
 * Suspended state for PurchaseRestorer.anyResultTrue, holding only result, label and the final
 * owner, with no other saved slots.
 */
package app.billing;

public final class PurchaseDelegateContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseRestorer owner;

    public PurchaseDelegateContinuation(PurchaseRestorer owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three leading arguments are null on re-entry.
        return this.owner.anyResultTrue(null, null, null, this);
    }
}
