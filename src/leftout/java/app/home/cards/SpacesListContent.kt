/*
 * Composable card body that lays out the home spaces list as a column of rows. It emits a column
 * layout node, then one list item per space item. Each item gets an icon chosen by type, an
 * optional badge and a click action that hands the item to onItemClick. Dividers separate the
 * items. Groups and nodes are closed in reverse order of opening, so the column node stays open
 * around all items.
 */
package app.home.cards

import app.compose.runtime.ComposeNodeFns
import app.compose.runtime.Composer
import app.compose.runtime.ComposerConstants
import app.compose.runtime.ComposerImpl
import app.compose.ui.Alignments
import app.compose.ui.ModifierCompanion
import app.compose.ui.ModifierMaterializer
import app.compose.ui.node.NodeUpdaters
import app.content.BadgeContent
import app.content.BadgeContents
import app.content.UnreadBadge
import app.dispatch2.TaskInvoker
import app.dispatch8.Arrangement
import app.dispatch8.ColumnLayout
import app.dispatch8.ColumnScope
import app.dispatch8.PaddingModifiers
import app.dispatch8.SizeModifiers
import app.functions.ComposableFunction3
import app.ui.compose.BitmapUtils
import app.ui2.TextDisplay
import io.intercom.android.sdk.m5.home.data.BadgeType
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.SpaceItem
import io.intercom.android.sdk.m5.home.data.SpaceItemType

class SpacesListContent(
    val spacesData: HomeCards.HomeSpacesData,
    val onItemClick: (SpaceItem) -> Unit,
) : ComposableFunction3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        flags: Int,
    ) {
        // Same skip rule as the other card bodies: flags & 0x11 must equal 16 while the composer
        // is skipping.
        if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Column node holding the space items.
            val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignments.start, composer, 0)
            val composerImpl = composer as ComposerImpl
            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentCompositionLocalMap()
            val modifier = ModifierCompanion.instance
            val columnModifier = ModifierMaterializer.materialize(modifier, composer)
            val columnFactory = NodeUpdaters.nodeFactory
            composerImpl.startReusableNode()
            // A node is created from the factory only while inserting, and the existing one is
            // reused otherwise. The setters then apply measure policy, locals, key hash, init and
            // modifier in that order.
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
            // Only items of a known type are shown.
            val items = spacesData.spaceItems.filter { SpaceItemType.values().contains(it.type) }
            composerImpl.startReplaceGroup(-1735936299)
            // Icons come from an exhaustive when over SpaceItemType with no else branch, so a new
            // item type must get a branch here before this compiles.
            items.forEachIndexed { index, item ->
                val icon =
                    when (item.type) {
                        SpaceItemType.MESSAGES -> 2131231092
                        SpaceItemType.HELP -> 2131231039
                        SpaceItemType.TICKETS -> 2131231117
                    }
                val label = item.label
                val badge = item.badge
                // The badge defaults to none and PASSIVE gives the passive badge. UNREAD with a
                // label gives a count parsed from that label, e.g. "3" gives UnreadBadge(3).
                // UNREAD without a label stays none.
                var badgeContent: BadgeContent = BadgeContents.none
                if (badge != null) {
                    if (badge.badgeType == BadgeType.PASSIVE) {
                        badgeContent = BadgeContents.passive
                    } else if (badge.badgeType == BadgeType.UNREAD && badge.label != null) {
                        badgeContent = UnreadBadge(badge.label.toInt())
                    }
                }
                composerImpl.startReplaceGroup(-1302667345)
                val onClick = onItemClick
                // The click lambda is cached in the composer. It is rebuilt only on first
                // composition, when rememberedValue is the empty marker, or when onItemClick or
                // the item instance changes, so unchanged inputs keep the same lambda.
                val invalid = composerImpl.changedInstance(onClick) or composerImpl.changedInstance(item)
                var remembered = composerImpl.rememberedValue()
                if (invalid || remembered === ComposerConstants.empty) {
                    remembered = TaskInvoker(onClick, 14, item)
                    composerImpl.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = remembered as () -> Unit
                composerImpl.end(false)
                TextDisplay.listItem(
                    null,
                    icon,
                    null,
                    null,
                    null,
                    label,
                    null,
                    badgeContent,
                    clickAction,
                    composer,
                    0,
                    93,
                )
                composerImpl.startReplaceGroup(-1735917837)
                // Dividers go only between items: three items draw dividers after indexes 0 and 1,
                // and a single item draws none.
                if (index != items.size - 1) {
                    BitmapUtils.divider(
                        6,
                        0,
                        PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1f), 16f, 0f, 2),
                        composer,
                    )
                }
                composerImpl.end(false)
            }
            // Closes the items group first, then end(true) closes the column node opened by
            // startReusableNode.
            composerImpl.end(false)
            composerImpl.end(true)
        }
    }
}
