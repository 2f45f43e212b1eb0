/*
 * Suspended state for EntitlementsSync.fetchProducts, with raw products ArrayList, LinkedHashMap
 * map and sync slots that this class leaves unset.
 */
package app.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PurchaseIndexContinuation extends coroutinesimpl.Continuation {
    public Object result;
    public int label;
    public final EntitlementsSync owner;
    public ArrayList products;
    public EntitlementsSync sync;
    public LinkedHashMap map;

    public PurchaseIndexContinuation(EntitlementsSync owner, coroutinesimpl.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the step in the low bits: label 6 becomes -2147483642.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchProducts(null, this);
    }
}
