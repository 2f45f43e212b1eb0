/*
 * Renders one string as text, with a typography style and colour chosen by the mode fixed at
 * construction. On every path, invoke first skips when the composer allows it and then reads the
 * typography from the theme local. All paths except the 0/1/4 one also read the theme colours and
 * pass the content colour. Any mode outside 0–4 falls through to the same path as 3: for example,
 * mode 7 draws the primary style in the content colour.
 */
package app.welvoria;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.rg_2;

import r1.Composer;
import r1.ComposerImpl;

import app.bridge4.TextStyle;

import theme.IntercomThemeLocal;
import theme.ThemeColors;
import theme.ThemeLocals;
import theme.ThemeTypography;

public final class StyledTextContent implements Function2 {
    public final int mode;
    public final String text;

    /**
     * The arguments come as text then mode, the reverse of the field order.
     */
    public StyledTextContent(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Modes 0, 1 and 4 keep the default text colour; the others use the theme's content colour.
        switch (this.mode) {
            case 0:
            case 1:
            case 4:
                return invoke0(o, o1);
            case 2:
                Composer composer = (Composer) o;
                // When the change bits are 2, the group is skipped if the composer can skip. Any
                // other value, such as 3, always draws.
                if ((((Number) o1).intValue() & 3) == 2) {
                    ComposerImpl composer1 = (ComposerImpl) composer;
                    if (composer1.getSkipping()) {
                        composer1.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposerImpl composer2 = (ComposerImpl) composer;
                // Every theme read is wrapped in its own b0 group and closed with p(false) right
                // after consume, so the groups stay balanced.
                composer2.b0(-989585502);
                ThemeTypography typography = (ThemeTypography) composer2.consume(IntercomThemeLocal.localTypography);
                composer2.p(false);
                // Mode 2 is the only mode that uses the secondary style. Every other mode uses the
                // primary style.
                TextStyle style = typography.secondaryStyle;
                composer2.b0(159743073);
                ThemeColors colors = (ThemeColors) composer2.consume(ThemeLocals.localColors);
                composer2.p(false);
                long color = colors.contentColor.value;
                // The last argument is 131066 where a colour is passed. In invoke0, where the
                // colour stays 0, it is 131070.
                rg_2.b(text, null, color, 0, null, 0, null, 0, 0, false, 0, 0, null, style, composer, 0, 0, 131066);
                return Unit.INSTANCE;
            case 3:
            default:
                Composer composer3 = (Composer) o;
                if ((((Number) o1).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer3;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposerImpl composer4 = (ComposerImpl) composer3;
                composer4.b0(-989585502);
                ThemeTypography typography2 = (ThemeTypography) composer4.consume(IntercomThemeLocal.localTypography);
                composer4.p(false);
                TextStyle style2 = typography2.primaryStyle;
                composer4.b0(159743073);
                ThemeColors colors2 = (ThemeColors) composer4.consume(ThemeLocals.localColors);
                composer4.p(false);
                long color2 = colors2.contentColor.value;
                rg_2.b(text, null, color2, 0, null, 0, null, 0, 0, false, 0, 0, null, style2, composer3, 0, 0, 131066);
                return Unit.INSTANCE;
        }
    }

    /**
     * Shared body for modes 0, 1 and 4. It uses the primary style and does no colour lookup, so it
     * opens only the typography group.
     */
    private final Object invoke0(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 3) == 2) {
            ComposerImpl composer1 = (ComposerImpl) composer;
            if (composer1.getSkipping()) {
                composer1.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.b0(-989585502);
        ThemeTypography typography = (ThemeTypography) composer2.consume(IntercomThemeLocal.localTypography);
        composer2.p(false);
        TextStyle style = typography.primaryStyle;
        rg_2.b(text, null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, style, composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
