/*
 * Composable card body that lists ticket links in a column under an optional section title. Each
 * link becomes a full-width clickable row: its ticket type name takes the remaining width, then a
 * spacer, then an icon loaded from the link's URL and tinted with the theme's secondary icon
 * colour. A divider follows every row except the last. Clicking a row passes that link to
 * onTicketLinkClick. Nodes and groups close in strict reverse order, so each row node closes
 * before its divider and the column node closes last.
 */
package app.home.cards

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.background.jobs.ReactContextBuilder
import app.checks.LayoutChecks
import app.compose.runtime.ComposeNodeFns
import app.compose.runtime.Composer
import app.compose.runtime.ComposerConstants
import app.compose.runtime.ComposerImpl
import app.compose.ui.Alignments
import app.compose.ui.ModifierCompanion
import app.compose.ui.ModifierMaterializer
import app.compose.ui.node.NodeUpdaters
import app.dispatch2.TaskInvoker
import app.dispatch8.Arrangement
import app.dispatch8.ColumnLayout
import app.dispatch8.ColumnScope
import app.dispatch8.PaddingModifiers
import app.dispatch8.RowLayout
import app.dispatch8.SizeModifiers
import app.dispatch8.WeightModifier
import app.functions.ComposableFunction3
import app.graphics.BlendColorFilter
import app.images.ImageComponents
import app.imagesupport.ImageLoaderProvider
import app.material.TextComponents
import app.requests.ImageRequestBuilder
import app.text.FontWeights
import app.theme.ColorLocals
import app.theme.ThemeColors
import app.theme.ThemeTypography
import app.theme.TypographyLocals
import app.ui.compose.BitmapUtils
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.TicketLink

class TicketLinksContent(
    val ticketLinksData: HomeCards.HomeTicketLinksData,
    val onTicketLinkClick: (TicketLink) -> Unit,
) : ComposableFunction3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        flags: Int,
    ) {
        // Skips under the same rule as the other card bodies: flags & 0x11 equals 16 and the
        // composer is skipping.
        if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Column node holding the title and the links.
            val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignments.start, composer, 0)
            val composerImpl = composer as ComposerImpl
            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentCompositionLocalMap()
            val modifier = ModifierCompanion.instance
            val columnModifier = ModifierMaterializer.materialize(modifier, composer)
            val columnFactory = NodeUpdaters.nodeFactory
            composerImpl.startReusableNode()
            // A new column node is created only while inserting; otherwise the existing node is
            // reused before its policy, locals, key hash and modifier are set.
            if (composerImpl.inserting) {
                composerImpl.createNode(columnFactory)
            } else {
                composerImpl.useNode()
            }
            ComposeNodeFns.set(columnPolicy, NodeUpdaters.setMeasurePolicy, composer)
            ComposeNodeFns.set(columnLocals, NodeUpdaters.setCompositionLocals, composer)
            ComposeNodeFns.set(columnKeyHash, NodeUpdaters.setCompositeKeyHash, composer)
            ComposeNodeFns.update(composer, NodeUpdaters.initNode)
            ComposeNodeFns.set(columnModifier, NodeUpdaters.setModifier, composer)
            // This group is opened and closed whether or not a title is drawn; a null, empty or
            // blank cardTitle such as "  " leaves it empty.
            composerImpl.startReplaceGroup(466717469)
            val data = ticketLinksData
            if (!data.cardTitle.isNullOrBlank()) {
                // The title modifier stacks a symmetric 16f padding with an edge padding of 12f
                // and 4f.
                val titleModifier =
                    PaddingModifiers.paddingEdges(
                        PaddingModifiers.paddingSymmetric(modifier, 16f, 0f, 2),
                        0f,
                        12f,
                        0f,
                        4f,
                        5,
                    )
                composerImpl.startReplaceGroup(-989585502)
                // Typography is read from its composition local inside a short group of its own;
                // the title uses its sectionTitle style.
                val typography = composerImpl.consume(TypographyLocals.localTypography) as ThemeTypography
                composerImpl.end(false)
                TextComponents.text(
                    data.cardTitle,
                    titleModifier,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.sectionTitle,
                    composer,
                    48,
                    0,
                    131068,
                )
            }
            composerImpl.end(false)
            composerImpl.startReplaceGroup(466732020)
            // Each link gets its own remembered click lambda. The lambda is rebuilt on first
            // composition, when onTicketLinkClick changes by instance, or when the link changes by
            // changed().
            data.links.forEachIndexed { index, link ->
                val rowBaseModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
                composerImpl.startReplaceGroup(595961031)
                val onClick = onTicketLinkClick
                val invalid = composerImpl.changedInstance(onClick) or composerImpl.changed(link)
                var remembered = composerImpl.rememberedValue()
                if (invalid || remembered === ComposerConstants.empty) {
                    remembered = TaskInvoker(onClick, 15, link)
                    composerImpl.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = remembered as () -> Unit
                composerImpl.end(false)
                // The clickable modifier comes before the padding, so the 16f by 12f padding lies
                // inside the tappable area.
                val clickableModifier = ReactContextBuilder.clickable(rowBaseModifier, false, null, clickAction, 15)
                // spacing sets the row padding, the gap before the icon, the icon size and the
                // divider padding, so changing it moves all four together.
                val spacing = 16f
                val rowPaddedModifier = PaddingModifiers.padding(clickableModifier, spacing, 12f)
                // Row node holding the link name and its icon.
                val verticalAlignment = Alignments.centerVertically
                // Row children are laid out from the start edge and centred vertically.
                val rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.start, verticalAlignment, composer, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap()
                val rowModifier = ModifierMaterializer.materialize(rowPaddedModifier, composer)
                val rowFactory = NodeUpdaters.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(rowFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeNodeFns.set(rowPolicy, NodeUpdaters.setMeasurePolicy, composer)
                ComposeNodeFns.set(rowLocals, NodeUpdaters.setCompositionLocals, composer)
                ComposeNodeFns.set(rowKeyHash, NodeUpdaters.setCompositeKeyHash, composer)
                ComposeNodeFns.update(composer, NodeUpdaters.initNode)
                ComposeNodeFns.set(rowModifier, NodeUpdaters.setModifier, composer)
                if (!(1.0f > 0.0)) {
                    LayoutChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill set gives the name all the width left over after the
                // spacer and the icon.
                val weightModifier = WeightModifier(true, 1.0f)
                TextComponents.text(
                    link.ticketTypeName,
                    weightModifier,
                    0L,
                    0L,
                    FontWeights.titleWeight,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    null,
                    composer,
                    1572864,
                    24960,
                    241596,
                )
                PaddingModifiers.spacer(SizeModifiers.width(modifier, spacing), composer)
                val iconModifier = SizeModifiers.size(modifier, spacing)
                val localContext = LocalContext
                // The image request is built from the current Context with the link's iconUrl as
                // data, and the loader comes from the same Context.
                val requestBuilder = ImageRequestBuilder(composerImpl.consume(localContext) as Context)
                requestBuilder.data = link.iconUrl
                requestBuilder.prepare()
                val request = requestBuilder.build()
                val imageLoader = ImageLoaderProvider.imageLoader(composerImpl.consume(localContext) as Context)
                composerImpl.startReplaceGroup(159743073)
                val colors = composerImpl.consume(ColorLocals.localColors) as ThemeColors
                composerImpl.end(false)
                // The tint is the theme's secondaryIcon colour, read from the colour local inside
                // its own group and applied through a colour filter.
                val tint = colors.secondaryIcon
                ImageComponents.asyncImage(
                    request,
                    null,
                    imageLoader,
                    iconModifier,
                    null,
                    null,
                    BlendColorFilter(tint, 5),
                    composer,
                    3120,
                    7664,
                )
                // Closes the row node after the icon and before the divider group, so the divider
                // is a sibling of the row inside the column.
                composerImpl.end(true)
                composerImpl.startReplaceGroup(466773453)
                // Dividers only separate links: with two links, only index 0 gets one.
                if (index != data.links.size - 1) {
                    BitmapUtils.divider(
                        6,
                        0,
                        PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1f), spacing, 0f, 2),
                        composer,
                    )
                }
                composerImpl.end(false)
            }
            // Closes the links group first, then end(true) closes the column node.
            composerImpl.end(false)
            composerImpl.end(true)
        }
    }
}
