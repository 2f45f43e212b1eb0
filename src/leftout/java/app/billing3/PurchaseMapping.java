/*
 * Builds two lookup tables indexed by ordinal for switches. One numbers the PurchaseType constants
 * INAPP, SUBS and UNKNOWN as 1 to 3, and the other numbers the PeriodUnit constants DAY, WEEK,
 * MONTH, YEAR and UNKNOWN as 1 to 5.
 */
package app.billing3;

import app.billingclient.PurchaseType;
import app.subscriptions.PeriodUnit;

public abstract class PurchaseMapping {
    public static final int[] $SwitchMap$app$billingclient$PurchaseType;
    public static final int[] $SwitchMap$app$subscriptions$PeriodUnit;

    static {
        // Each array is sized from values(), so any constant not listed stays at 0, and a
        // NoSuchFieldError for a listed constant is swallowed instead of failing class
        // initialisation.
        int[] typeOrdinals = new int[PurchaseType.values().length];
        try {
            typeOrdinals[PurchaseType.INAPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[PurchaseType.SUBS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[PurchaseType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billingclient$PurchaseType = typeOrdinals;
        int[] periodOrdinals = new int[PeriodUnit.values().length];
        try {
            periodOrdinals[PeriodUnit.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[PeriodUnit.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[PeriodUnit.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[PeriodUnit.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[PeriodUnit.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$subscriptions$PeriodUnit = periodOrdinals;
    }
}
