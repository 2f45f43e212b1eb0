/*
 * Composable content for a help search bar: a placeholder title, a clear icon and a back icon, one
 * per shared instance. invoke takes a Composer and change flags, draws unless Compose may skip,
 * and always returns Unit. Theme values are read through composition locals, each inside its own
 * replace group.
 */
package helpcenter.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.ui2.IconDisplay;

import app.ui2.TextDisplay;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ui.painter.IconPainter;

import ui.painter.IconResources;

import ui.strings.StringResourceKt;

import ui.text.TextStyleSpec;

import ui.theme.IntercomThemeLocal;

import ui.theme.ThemeColors;

import ui.theme.ThemeLocals;

import ui.theme.ThemeTypography;

public final class SearchBarContent implements Function2 {
    public static final SearchBarContent TITLE_CONTENT = new SearchBarContent(0);
    public static final SearchBarContent CLEAR_CONTENT = new SearchBarContent(1);
    public static final SearchBarContent BACK_CONTENT = new SearchBarContent(2);
    /**
     * 0 draws the title, 1 the clear icon, and every other value the back icon.
     */
    public final int mode;

    public SearchBarContent(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Drawing is skipped only when the low two flag bits equal 2 and the composer
                // allows skipping; flags of 2 while skipping jump to the group end, while flags of
                // 3 or 0 always draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl.getSkipping()) {
                    String title = StringResourceKt.stringResource(composer, com.lorreria.lorreria.R.string.intercom_search_for_help);
                    // Each startReplaceGroup must be matched by end(false) in the same order; an
                    // unmatched group would unbalance the composer's groups.
                    composerImpl.startReplaceGroup(-989585502);
                    ThemeTypography typography = (ThemeTypography) composerImpl.consume(IntercomThemeLocal.LOCAL);
                    composerImpl.end(false);
                    // The title uses the typography's body style and the theme's secondary text
                    // color.
                    TextStyleSpec textStyle = typography.body;
                    composerImpl.startReplaceGroup(159743073);
                    ThemeColors titleColors = (ThemeColors) composerImpl.consume(ThemeLocals.LOCAL);
                    composerImpl.end(false);
                    // Only the text, color and style carry values here; the other arguments are
                    // zeros and nulls.
                    TextDisplay.text(title, null, titleColors.textColors.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 131066);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer clearComposer = (Composer) obj;
                ComposerImpl clearComposerImpl = (ComposerImpl) clearComposer;
                if ((((Number) obj2).intValue() & 3) != 2 || !clearComposerImpl.getSkipping()) {
                    // The clear glyph comes from a numeric drawable id, and its description is a
                    // localized clear string.
                    IconPainter clearPainter = IconResources.loadPainter(2131231049, clearComposer, 0);
                    String clearDescription = StringResourceKt.stringResource(clearComposer, com.lorreria.lorreria.R.string.intercom_clear);
                    clearComposerImpl.startReplaceGroup(159743073);
                    ThemeColors clearColors = (ThemeColors) clearComposerImpl.consume(ThemeLocals.LOCAL);
                    clearComposerImpl.end(false);
                    // Both icons take the theme's primary icon color and the same two trailing
                    // ints.
                    IconDisplay.icon(clearPainter, clearDescription, null, clearColors.iconColors.primary, clearComposer, 8, 4);
                } else {
                    clearComposerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer backComposer = (Composer) obj;
                ComposerImpl backComposerImpl = (ComposerImpl) backComposer;
                if ((((Number) obj2).intValue() & 3) != 2 || !backComposerImpl.getSkipping()) {
                    // The back icon follows the clear icon's steps, using the back drawable and
                    // the navigation-back text instead.
                    IconPainter backPainter = IconResources.loadPainter(com.lorreria.lorreria.R.drawable.intercom_ic_back, backComposer, 0);
                    String backDescription = StringResourceKt.stringResource(backComposer, com.lorreria.lorreria.R.string.intercom_navigation_back);
                    backComposerImpl.startReplaceGroup(159743073);
                    ThemeColors backColors = (ThemeColors) backComposerImpl.consume(ThemeLocals.LOCAL);
                    backComposerImpl.end(false);
                    IconDisplay.icon(backPainter, backDescription, null, backColors.iconColors.primary, backComposer, 8, 4);
                } else {
                    backComposerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
