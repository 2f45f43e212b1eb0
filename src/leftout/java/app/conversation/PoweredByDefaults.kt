/*
 * Holds the spacing values and the composable that draws a clickable card with an icon and a line
 * of text. PoweredByContent first records which parameters changed and skips itself when none did.
 * Otherwise it fills in default colors from the theme, picks a drawable from the icon type and
 * hands the card body to PoweredByCardContent. textColor supplies the text style that body uses.
 * After the group ends, a PoweredByContentRestarter is stored so that the call can be replayed.
 */
package app.conversation

import com.lorreria.lorreria.R
import errors.IllegalStateError
import graphics.ColorValue
import io.intercom.android.sdk.models.PoweredBy
import app.dispatch3.ComposableLambdas
import material.CardModifiers
import material.CardTokens
import material.Cards
import material.Shapes
import runtime.Composer
import runtime.ComposerImpl
import text.TextStyle
import theme.ThemeColors
import theme.ThemeColorsLocal
import theme.ThemeShapesLocal
import theme.ThemeTypography
import theme.ThemeTypographyLocal
import ui.Modifier

object PoweredByDefaults {
    // Sizes in dp.
    @JvmField
    val padding: Float = 6f

    @JvmField
    val iconSize: Float = 16f

    /**
     * The same 16 as iconSize; PoweredByCardContent uses this value for the icon's size and
     * iconSize for the row's padding.
     */
    @JvmField
    val iconPadding: Float = iconSize

    /**
     * Clickable card showing the "powered by" icon and [text].
     * Bits 0x10 and 0x20 of [defaultMask] mean [textColor] and [backgroundColor] take their theme defaults.
     */
    @JvmStatic
    fun PoweredByContent(
        text: String,
        icon: PoweredBy.PoweredByIconType,
        onClick: () -> Unit,
        modifier: Modifier,
        textColor: Long,
        backgroundColor: Long,
        composer: Composer,
        changed: Int,
        defaultMask: Int,
    ) {
        // These start as the caller's values and are replaced by theme defaults below when
        // defaultMask asks for it; the final values also go into the restarter.
        var currentTextColor = textColor
        var currentBackgroundColor = backgroundColor
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(546776392)
        // Each parameter gets a slot of bits in which the higher value marks it changed and the
        // lower one unchanged: text 4/2, icon 32/16, onClick 256/128, modifier 2048/1024.
        var dirty = (if (composerImpl.changed(text)) 4 else 2) or changed or (if (composerImpl.changed(icon)) 32 else 16) or
            (if (composerImpl.changedInstance(onClick)) 256 else 128) or (if (composerImpl.changed(modifier)) 2048 else 1024)
        // The text color's slot is only checked when the caller has not already filled bits
        // 0x6000; a defaulted color always counts as unchanged (8192).
        if ((changed and 0x6000) == 0) {
            val textColorBits: Int = if ((defaultMask and 0x10) == 0 && composerImpl.changed(currentTextColor)) {
                16384
            } else {
                8192
            }
            dirty = dirty or textColorBits
        }
        var flags = dirty or (if ((defaultMask and 0x20) == 0 && composerImpl.changed(currentBackgroundColor)) 131072 else 65536)
        // 74898 is 2+16+128+1024+8192+65536, the unchanged marker of all six slots with bit 0
        // clear, so the body is skipped only when every parameter is unchanged.
        if ((0x12493 and flags) == 74898 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startDefaults()
            // When bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped and the colors stay as passed; their slots are still cleared.
            if ((changed and 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd()
                if ((defaultMask and 0x10) != 0) {
                    flags = flags and 0xe000.inv()
                }
                if ((defaultMask and 0x20) != 0) {
                    flags = flags and 0x70000.inv()
                }
            } else {
                if ((defaultMask and 0x10) != 0) {
                    composerImpl.startReplaceGroup(159743073)
                    val themeColors = composerImpl.consume(ThemeColorsLocal.local) as ThemeColors
                    composerImpl.end(false)
                    currentTextColor = themeColors.cardBackground
                    flags = flags and 0xe000.inv()
                }
                if ((defaultMask and 0x20) != 0) {
                    // An unspecified text color makes the background fall back to the theme's
                    // cardContent.primary; otherwise the value comes from passing currentTextColor
                    // to n.b0.
                    if (ColorValue.equalsColor(currentTextColor, ColorValue.unspecified)) {
                        composerImpl.startReplaceGroup(159743073)
                        val themeColors = composerImpl.consume(ThemeColorsLocal.local) as ThemeColors
                        composerImpl.end(false)
                        currentBackgroundColor = themeColors.cardContent.primary
                    } else {
                        currentBackgroundColor = com.google.android.gms.internal.auth.n.b0(currentTextColor)
                    }
                    flags = flags and 0x70000.inv()
                }
            }
            composerImpl.endDefaults()
            val iconResId: Int
            // Only the two known icon types map to a drawable; any other value throws
            // IllegalStateError.
            when (icon) {
                PoweredBy.PoweredByIconType.INTERCOM -> iconResId = R.drawable.intercom_logo
                PoweredBy.PoweredByIconType.FIN -> iconResId = R.drawable.intercom_fin_ai_agent
                else -> throw IllegalStateError(0)
            }
            val defaultShape = CardTokens.shape
            val cardModifier = modifier.then(CardModifiers.content)
            // flags shr 12 and 0xe moves the text color's slot bits (13 to 15) down to bits 1 to
            // 3, which passes its change state on as the first slot of cardColors.
            val cardColors = Cards.cardColors(currentTextColor, 0L, composerImpl, flags shr 12 and 0xe, 14)
            composerImpl.startReplaceGroup(-474718694)
            val shapes = composerImpl.consume(ThemeShapesLocal.local) as Shapes
            composerImpl.end(false)
            // flags shr 6 and 0xe passes on onClick's slot in the same way; the card body is a
            // composable lambda built from the resolved background color, the text and the
            // drawable.
            Cards.card(
                onClick, cardModifier, false, shapes.cardShape, cardColors, null, null, null,
                ComposableLambdas.composableLambda(
                    803643315,
                    PoweredByCardContent(currentBackgroundColor, text, iconResId),
                    composerImpl
                ),
                composerImpl, flags shr 6 and 0xe or 0x6000000, 228
            )
        }
        // Only a non-null scope gets the restarter, which replays this call with the resolved
        // colors and the original changed and defaultMask.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = PoweredByContentRestarter(
                text, icon, onClick, modifier, currentTextColor, currentBackgroundColor, changed, defaultMask
            )
        }
    }

    @JvmStatic
    fun textColor(composer: Composer): TextStyle {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceGroup(634566382)
        composerImpl.startReplaceGroup(-989585502)
        val typography = composerImpl.consume(ThemeTypographyLocal.local) as ThemeTypography
        composerImpl.end(false)
        val style = typography.small
        composerImpl.end(false)
        return style
    }
}
