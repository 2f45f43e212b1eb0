/*
 * Suspended state for EntitlementsSync.fetchProduct, keeping productId and sync slots that this
 * class never assigns.
 */
package app.billing;

public final class PurchaseIdContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public String productId;
    public EntitlementsSync sync;

    public PurchaseIdContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resumes fetchProduct with a null first argument; label 4 has become -2147483644 by this
        // point.
        return this.owner.fetchProduct(null, this);
    }
}
