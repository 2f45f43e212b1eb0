/*
 * A lookup table for switches over SubscriptionType, indexed by ordinal: NON_SUBSCRIPTION maps to
 * 1, SUBSCRIPTION to 2 and UNKNOWN to 3. A constant missing at run time is skipped, which leaves
 * its slot at 0.
 */
package app.billing3;

public abstract class SubscriptionTypeMapping {
    public static final int[] $SwitchMap$app$billing3$SubscriptionType;

    static {
        int[] ordinals = new int[SubscriptionType.values().length];
        try {
            ordinals[SubscriptionType.NON_SUBSCRIPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SubscriptionType.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SubscriptionType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billing3$SubscriptionType = ordinals;
    }
}
