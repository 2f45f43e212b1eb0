/*
 * Builds a lookup table from Weight ordinals to case numbers 1 to 5 for a switch over Weight. Each
 * entry is set in its own try, so a constant missing at run time raises NoSuchFieldError, which is
 * caught. That slot is left at 0 and the other entries still load.
 */
package app.blocks;

import io.intercom.android.sdk.models.Weight;

public abstract class WeightSwitchMap {
    public static final int[] $SwitchMap$io$intercom$android$sdk$models$Weight;

    static {
        int[] iArr = new int[Weight.values().length];
        try {
            iArr[Weight.REGULAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Weight.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Weight.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Weight.SEMI_BOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Weight.BOLD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$intercom$android$sdk$models$Weight = iArr;
    }
}
