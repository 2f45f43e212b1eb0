/*
 * Suspended state for PurchaseHandler.consumePurchase, with a handler slot this class never
 * assigns.
 */
package app.billing;

public final class CacheReadContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PurchaseHandler owner;
    public PurchaseHandler handler;

    public CacheReadContinuation(PurchaseHandler owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * On resumption the result is saved, label gains its sign bit, and consumePurchase runs again
     * with null and this.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.consumePurchase(null, this);
    }
}
