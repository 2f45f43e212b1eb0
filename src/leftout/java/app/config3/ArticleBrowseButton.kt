/*
 * Renders the button's inner row: book icon, padded spacer, then a label styled from the current
 * theme, unless the caller's changed mask allows the whole group to be skipped.
 */
package app.config3

import app.bridge4.TextStyle
import app.compose.ComposableFunction3
import app.compose.Composer2
import app.compose.ComposerImpl
import app.dispatch8.ButtonScope
import app.dispatch8.PaddingModifiers
import app.dispatch8.spacer
import app.modifier.BaseModifier
import app.resources.IconResources
import app.resources.stringResource
import app.theme.IntercomThemeLocal
import app.theme.ThemeColors
import app.theme.ThemeLocals
import app.theme.ThemeTypography
import app.ui2.IconDisplay
import app.ui2.TextDisplay
import com.lorreria.lorreria.R

/**
 * Content of the "browse all help topics" outlined button: book icon, spacer and label.
 */
object ArticleBrowseButton : ComposableFunction3<ButtonScope, Composer2, Int, Unit> {

    /**
     * The mask test is true only when bit 0x10 is set and bit 0x01 is clear: changed = 0x10 gives
     * 16 and may skip, while changed = 0x11 gives 17 and always draws.
     */
    override fun invoke(scope: ButtonScope, composer: Composer2, changed: Int) {
        // Nothing changed and the composer can skip this group
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipRest()
        } else {
            IconDisplay.icon(
                IconResources.painterResource(R.drawable.intercom_article_book_icon, composer, 0),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
            // The 6 padding on the default modifier sets the gap between the icon and the label.
            spacer(PaddingModifiers.padding(BaseModifier.DEFAULT, 6), composer)
            val label = stringResource(composer, R.string.intercom_browse_all_help_topics)
            val composerImpl = composer as ComposerImpl
            // Theme typography and colours are each read inside their own group
            composerImpl.startGroup(-989585502)
            // Each local read sits between a matching startGroup and endGroup; dropping either
            // call unbalances the composer's groups.
            val typography = composerImpl.readLocal(ThemeLocals.typography) as ThemeTypography
            composerImpl.endGroup(false)
            val buttonStyle: TextStyle = typography.buttonStyle
            composerImpl.startGroup(159743073)
            val colors = composerImpl.readLocal(IntercomThemeLocal.colors) as ThemeColors
            composerImpl.endGroup(false)
            // Only the colour of the button style is replaced, with the palette colour; the label
            // keeps the theme's button typography.
            TextDisplay.text(
                label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                TextStyle.copy(buttonStyle, colors.palette.color, 0L, null, null, 0L, 0L, null, 16777214),
                composer, 0, 0, 131070
            )
        }
    }
}
