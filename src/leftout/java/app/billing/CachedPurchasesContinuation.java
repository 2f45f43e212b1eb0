/*
 * Suspended state for EntitlementsSync.queryProductDetails, with raw products list, sync and value
 * slots that this class never assigns.
 */
package app.billing;

import java.util.ArrayList;

public final class CachedPurchasesContinuation extends coroutinesimpl.Continuation {
    public ArrayList products;
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public EntitlementsSync sync;
    public Object value;

    public CachedPurchasesContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Resumes queryProductDetails with null and this, returning its value unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryProductDetails(null, this);
    }
}
