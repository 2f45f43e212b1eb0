/*
 * Builds a table at class load that maps each ProductType ordinal to a fixed case number: SUBS to
 * 1, INAPP to 2, UNKNOWN to 3.
 */
package app.state;

import app.purchase.ProductType;

public abstract class StatusMapping {
    // Case indices for switches over ProductType, indexed by ordinal.
    public static final int[] PRODUCT_TYPE_CASES;

    static {
        int[] cases = new int[ProductType.values().length];
        // Each lookup is guarded on its own, so a constant missing at run time leaves its slot at
        // 0 and class initialization still succeeds.
        try {
            cases[ProductType.SUBS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ProductType.INAPP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ProductType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        PRODUCT_TYPE_CASES = cases;
    }
}
