/*
 * Suspended state for the static PlayBillingRepository.doRestorePurchases, which receives owner
 * and this; repository is never written here.
 */
package app.billing;

public final class CacheFlushContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final PlayBillingRepository owner;
    public PlayBillingRepository repository;

    public CacheFlushContinuation(PlayBillingRepository owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 7 becomes -2147483641, and setting the bit again would change nothing.
        this.label |= Integer.MIN_VALUE;
        return PlayBillingRepository.doRestorePurchases(this.owner, this);
    }
}
