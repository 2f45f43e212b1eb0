/*
 * Builds default shape and surface values from DefaultTokens. Bit flags in each method's last
 * argument mark omitted parameters, which then take token values.
 */
package app.ui2;

import foundation.Background;
import foundation.SurfaceFill;
import graphics.ColorValue;
import app.dispatch8.PaddingKt;
import layout.PaddingValues;
import runtime.Composer2;
import tokens.DefaultTokens;

/** Size, shape and border defaults resolved from {@link DefaultTokens}. */
public abstract class DefaultSizes {

    public static final float defaultHeight = DefaultTokens.height;
    public static final PaddingValues defaultShape = PaddingKt.paddingValues(8, 2);

    public static ShapeValues containerShape(float sizeDp, int selected) {
        // Bit 0 set means sizeDp was omitted, so DefaultTokens.size replaces it. The size is both
        // the first and the last ShapeValues argument.
        if ((selected & 0b0001) != 0) sizeDp = DefaultTokens.size;
        float topLeft      = DefaultTokens.topLeft;
        float topRight     = DefaultTokens.topRight;
        float bottomRight  = DefaultTokens.bottomRight;
        float bottomLeft   = DefaultTokens.bottomLeft;
        return new ShapeValues(sizeDp, topLeft, topRight, bottomRight, bottomLeft, sizeDp);
    }

    public static SurfaceFill containerColors(boolean enabled, boolean selected,
                                              float elevation, Composer2 composer, int selected2) {
        long containerColor = ColorTokens.resolve(DefaultTokens.containerColor, composer);
        long surfaceColor   = ColorValue.transparent;
        long disabledColor  = ColorValue.blend(
                ColorTokens.resolve(DefaultTokens.disabledColor, composer),
                DefaultTokens.disabledAlpha);

        // Bit 0x40 of selected2 means elevation was omitted; e.g. selected2 = 0x40 makes it
        // DefaultTokens.elevation.
        if ((selected2 & 0b0100_0000) != 0) elevation = DefaultTokens.elevation;
        float shadow = DefaultTokens.shadow;
        long background;

        // Any selected item gets the transparent color. Enabled and unselected gets
        // containerColor; disabled and unselected gets the blended disabled color. A selected item
        // always uses shadow instead of elevation.
        if (enabled) {
            background = selected ? surfaceColor : containerColor;
        } else if (!selected) {
            background = disabledColor;
        } else {
            background = surfaceColor;
        }

        return Background.surface(background, selected ? shadow : elevation);
    }
}
