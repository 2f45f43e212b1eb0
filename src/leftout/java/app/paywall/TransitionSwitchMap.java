/*
 * Maps each TransitionType ordinal to a switch case number: SLIDE_LEFT gets 1, and every other
 * constant keeps 0.
 */
package app.paywall;

public abstract class TransitionSwitchMap {
    public static final int[] $SwitchMap$app$paywall$TransitionType;

    static {
        int[] map = new int[TransitionType.values().length];
        // If SLIDE_LEFT is absent at run time, its entry stays 0 and the class still initialises.
        try {
            map[TransitionType.SLIDE_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // constant missing from the enum at runtime
        }
        $SwitchMap$app$paywall$TransitionType = map;
    }
}
