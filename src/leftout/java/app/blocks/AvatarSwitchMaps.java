/*
 * Builds two switch lookup tables: one maps AvatarType ordinals to cases 1 to 4, the other maps
 * Header.Expanded.Style ordinals to cases 1 to 4. Each assignment has its own try, so a constant
 * absent at run time throws NoSuchFieldError, which is caught and leaves that slot at 0.
 */
package app.blocks;

import io.intercom.android.sdk.models.AvatarType;
import io.intercom.android.sdk.models.Header;

public abstract class AvatarSwitchMaps {
    public static final int[] $SwitchMap$io$intercom$android$sdk$models$AvatarType;
    public static final int[] $SwitchMap$io$intercom$android$sdk$models$Header$Expanded$Style;

    static {
        // Sized to the enum's value count when the class loads, so any constant not listed here
        // also stays 0.
        int[] iArr = new int[AvatarType.values().length];
        try {
            iArr[AvatarType.FACEPILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AvatarType.LAYERED_BUBBLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AvatarType.LOGO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AvatarType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$intercom$android$sdk$models$AvatarType = iArr;
        // Built in the same static initializer right after the first table is published, so both
        // tables are ready once the class has loaded.
        int[] styles = new int[Header.Expanded.Style.values().length];
        try {
            styles[Header.Expanded.Style.H1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            styles[Header.Expanded.Style.PARAGRAPH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            styles[Header.Expanded.Style.INTRO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            styles[Header.Expanded.Style.GREETING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$intercom$android$sdk$models$Header$Expanded$Style = styles;
    }
}
