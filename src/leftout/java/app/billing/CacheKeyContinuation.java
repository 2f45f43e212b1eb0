/*
 * Suspended state for PlayBillingRepository.refetchProductDetails, holding productId and
 * repository slots that this class never writes.
 */
package app.billing;

public final class CacheKeyContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PlayBillingRepository owner;
    public String productId;
    public PlayBillingRepository repository;

    public CacheKeyContinuation(PlayBillingRepository owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters refetchProductDetails with both leading arguments null; label 2 has become
        // -2147483646 by then.
        return this.owner.refetchProductDetails(null, null, this);
    }
}
