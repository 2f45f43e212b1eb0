/*
 * Suspended state for EntitlementsSync.fetchProductDetails, with an int index, a raw
 * LinkedHashMap, a purchases List and sync, none written in this class.
 */
package app.billing;

import java.util.LinkedHashMap;
import java.util.List;

public final class PurchaseMapSaveContinuation extends coroutinesimpl.Continuation {
    public int index;
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public LinkedHashMap map;
    public List purchases;
    public EntitlementsSync sync;

    public PurchaseMapSaveContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchProductDetails with null and this, returning its value unchanged.
        return this.owner.fetchProductDetails(null, this);
    }
}
