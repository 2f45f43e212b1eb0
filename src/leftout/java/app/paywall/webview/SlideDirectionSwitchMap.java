/*
 * Builds a fixed lookup table from SlideDirection positions to case numbers for switch statements.
 */
package app.paywall.webview;

import transitions.SlideDirection;

public abstract class SlideDirectionSwitchMap {
    public static final int[] $SwitchMap$transitions$SlideDirection;

    // Maps enum ordinals to switch case numbers
    static {
        // The table is sized to the number of SlideDirection constants, and unset positions stay
        // 0.
        int[] map = new int[SlideDirection.values().length];
        try {
            SlideDirection direction = SlideDirection.SLIDE_LEFT;
            // Position 1 maps to case 1 and position 0 to case 2; a missing enum constant is
            // caught, so the class still loads.
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SlideDirection direction = SlideDirection.SLIDE_LEFT;
            map[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$transitions$SlideDirection = map;
    }

    public SlideDirectionSwitchMap() {
    }
}
