/*
 * Suspended state for the static PlayBillingRepository.launchPurchaseFlow, with untyped details,
 * element, params and productType slots plus productId and repository, none written here.
 */
package app.billing;

public final class PurchaseCacheWriteContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PlayBillingRepository owner;
    public Object details;
    public Object element;
    public PlayBillingRepository repository;
    public Object params;
    public Object productType;
    public String productId;

    public PurchaseCacheWriteContinuation(PlayBillingRepository owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes owner first, null for the next three arguments, and this last.
        return PlayBillingRepository.launchPurchaseFlow(this.owner, null, null, null, this);
    }
}
