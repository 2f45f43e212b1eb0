/*
 * Exposes PickerTokens.spacing as defaultSpacing, copied once when the class initializes.
 */
package app.ui2;

import tokens.PickerTokens;

public abstract class LayoutConstants {
    public static final float defaultSpacing;

    static {
        float BackgroundSelected = PickerTokens.spacing;
        defaultSpacing = BackgroundSelected;
    }
}
