/*
 * Composable content for one flow-row entry. It draws a padded, filled element, then joins all
 * items into one annotated text and renders it with a semantics action built from label. Each item
 * becomes a span whose font weight comes from the item's Weight through the mapping table. Its
 * color is the theme's emphasized text color for any weight other than REGULAR, and the regular
 * text color otherwise. Composer groups are opened and closed in matching pairs, and the semantics
 * action is remembered across recompositions.
 */
package app.blocks

import app.background.jobs.SemanticsAction
import app.bridge4.AnnotatedText
import app.bridge4.AnnotatedTextBuilder
import app.bridge4.SpanStyle
import app.bridge4.TextStyle
import app.brush.AlignmentParams
import app.content.AnnotatedString
import app.dispatch8.FlowRowScope
import app.dispatch8.PaddingModifiers
import app.errors.BranchMismatchException
import app.functions.ComposableFunction3
import app.graphics.ColorFactory
import app.graphics.SolidFill
import app.links.EliminationFromLinkProcessor
import app.media.App
import app.runtime.Composer2
import app.runtime.ComposerConstants
import app.runtime.ComposerEngine
import app.semantics.ModifierUtils
import app.text.FontWeightValue
import app.theme.ThemeColors
import app.theme.ThemeLocals
import app.ui2.InlineTextRenderer
import io.intercom.android.sdk.models.Weight
import ui.compose2.ColumnLayoutPolicy
import ui.compose2.Modifier3

class WeightFlowContent(
    private val spacing: Float,
    private val content: App,
    private val label: String,
    private val textStyle: TextStyle?,
    private val items: List<AnnotatedString>
) : ComposableFunction3<FlowRowScope, Composer2, Int, Unit> {
    override fun invoke(
        flowRowScope: FlowRowScope,
        composer2: Composer2,
        num: Int
    ) {
        // Masking num with 0x11 leaves 16 only when bit 4 is set and bit 0 is clear. For example,
        // 16 may skip if the composer is skipping, while 17 always runs the body.
        if ((num and 0x11) == 16 && (composer2 as ComposerEngine).isSkipping()) {
            composer2.skipToGroupEnd()
        } else {
            val weightSpacing = spacing
            val fillMaxWidth = ColumnLayoutPolicy.INSTANCE
            // Only this drawn element gets the spacing padding. The text below uses the unpadded
            // fillMaxWidth modifier.
            val fillMaxWidthHorizontal: Modifier3 = PaddingModifiers.padding(fillMaxWidth, weightSpacing)
            val checkAny = SolidFill(ColorFactory.fromArgb(4294046193L))
            EliminationFromLinkProcessor.draw(fillMaxWidthHorizontal, content, null, false, 0L, checkAny, composer2, 196614, 28)
            val composerImpl = composer2 as ComposerEngine
            // Every startReplaceGroup here is closed by exactly one endGroup(false), in reverse
            // order. Adding or removing a call unbalances the composer's groups.
            composerImpl.startReplaceGroup(-1441491262)
            val entity = AnnotatedTextBuilder()
            composerImpl.startReplaceGroup(-1441489753)
            for (item in items) {
                val weight = item.weight
                // Index into the generated enum switch table; -1 stands for a missing weight.
                val mapped = if (weight == null) {
                    -1
                } else {
                    WeightMappings.`$SwitchMap$io$intercom$android$sdk$models$Weight`[weight.ordinal]
                }
                // A missing weight and a mapped value of 1 both give NORMAL. Any mapped value not
                // listed, such as 0, throws BranchMismatchException.
                val fontWeight: FontWeightValue = when (mapped) {
                    -1 -> FontWeightValue.NORMAL
                    1 -> FontWeightValue.NORMAL
                    2 -> FontWeightValue.LIGHT
                    3 -> FontWeightValue.MEDIUM
                    4 -> FontWeightValue.SEMI_BOLD
                    5 -> FontWeightValue.BOLD
                    else -> throw BranchMismatchException(0)
                }
                val weightColor = item.weight
                val color: Long
                // Each color branch opens its own group key, so the composer keeps the two paths
                // apart when an item's weight changes between compositions.
                if (weightColor != null && weightColor != Weight.REGULAR) {
                    composerImpl.startReplaceGroup(1299692337)
                    composerImpl.startReplaceGroup(159743073)
                    val textColorValue = composerImpl.consume(ThemeLocals.LocalColors) as ThemeColors
                    composerImpl.endGroup(false)
                    color = textColorValue.textColors.emphasized
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.startReplaceGroup(1299770643)
                    composerImpl.startReplaceGroup(159743073)
                    val textColorValue = composerImpl.consume(ThemeLocals.LocalColors) as ThemeColors
                    composerImpl.endGroup(false)
                    color = textColorValue.textColors.regular
                    composerImpl.endGroup(false)
                }
                val spanStyle = SpanStyle(color, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530)
                // pushStyle returns an index that pop uses. Popping it in finally stops the style
                // from spilling onto the next item's text, even if append throws.
                val entity2 = entity.pushStyle(spanStyle)
                try {
                    entity.append(item.text)
                } finally {
                    entity.pop(entity2)
                }
            }
            composerImpl.endGroup(false)
            // All items become one annotated string, so the list renders as a single text with a
            // styled span per item.
            val entity3: AnnotatedText = entity.toAnnotatedString()
            composerImpl.endGroup(false)
            composerImpl.startReplaceGroup(-1441450794)

            val label = this.label
            // The action is rebuilt only when label has changed or nothing is stored yet.
            // Recomposing with the same label reuses the stored action.
            val value = composerImpl.changed(label)
            var target = composerImpl.rememberedValue()
            if (value || target == ComposerConstants.EMPTY) {
                target = SemanticsAction(label, 20)
                composerImpl.updateRememberedValue(target)
            }
            val textUtils = target as Function1<Any?, Unit>
            composerImpl.endGroup(false)
            // The text gets fillMaxWidth with the remembered semantics attached, plus the optional
            // textStyle passed into this class.
            InlineTextRenderer.render(
                entity3,
                ModifierUtils.semantics(fillMaxWidth, false, textUtils),
                0L, 0L, null,
                0L,
                AlignmentParams(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                textStyle,
                composer2, 0, 0, 261116
            )
        }
    }
}
