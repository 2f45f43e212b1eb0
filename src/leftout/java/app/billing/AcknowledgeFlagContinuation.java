/*
 * Suspended state for EntitlementsSync.isSubscribed; nothing in this class writes the boolean flag
 * or the sync field.
 */
package app.billing;

public final class AcknowledgeFlagContinuation extends coroutinesimpl.Continuation {
    public boolean flag;
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public EntitlementsSync sync;

    public AcknowledgeFlagContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resumes isSubscribed with false as its boolean argument, whatever flag holds.
        return this.owner.isSubscribed(false, this);
    }
}
