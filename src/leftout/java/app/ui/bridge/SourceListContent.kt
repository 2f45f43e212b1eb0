/*
 * Draws one of three kinds of composable content, chosen by useParentScope: a tooltip body built
 * from two state-holder values, one entry of a search result list, or a numbered row for an answer
 * source. invoke casts its four arguments to a scope or item, an index or props value, the
 * composer and change flags, dispatches, and always returns Unit. The constructor fields sources
 * and second change meaning with the mode: two state holders, a search list with a click callback,
 * or the source list with its inline citations. Both list modes first fold change checks into
 * their flags and skip their group when the composer reports nothing to redo.
 */
package app.ui.bridge

import actions.OpenArticleAction
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import com.lorreria.lorreria.R
import com.facebook.react.uimanager.b0_2
import composeutil.ComposeRuntimeUtils
import dividers.Dividers
import draw.DrawModifiers
import app.conversation5.DrawBackgroundColor
import expo.modules.ui.TooltipBoxViewProps
import font.FontWeight
import foundation.FoundationModifiers
import graphics.Shapes
import helpcenter.search.LazyListState
import helpcenter.search.SearchAction
import helpcenter.search.SectionItem
import helpcenter.search.SourceItem
import app.config3.ArticleBanner
import app.intercom.ui3.CollectionCard
import app.intercom.ui3.ThemeAccess
import io.intercom.android.sdk.models.InlineSource
import io.intercom.android.sdk.models.Source
import java.net.MalformedURLException
import java.net.URL
import lambdas.ComposableLambda4
import layout.Arrangements
import layout.BoxPolicies
import layout.BoxScopeImpl
import layout.ColumnPolicies
import layout.LayoutModifiers
import layout.RowPolicies
import layout.Sizes
import app.lazylist.ItemScope
import material.Icons
import material.Texts
import node.NodeOps
import resources.Painters
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.Updaters
import state.StateHolder
import strings.StringResources
import app.bridge4.TextStyle
import theme.ColorLocals
import theme.IntercomColors
import theme.IntercomTypography
import theme.TypographyLocals
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import app.actions.ContentScope

/**
 * Composable lambda shared by several call sites; [useParentScope] selects which content is drawn.
 */
class SourceListContent(
    private val sources: Any?,
    private val useParentScope: Int,
    private val second: Any?,
) : ComposableLambda4 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        // Any value other than 0 or 1 falls through to sourceRow, so an unexpected mode draws a
        // source row rather than failing.
        when (this.useParentScope) {
            0 -> tooltipContent(p1, p2, p3, p4)
            1 -> searchResultItem(p1, p2, p3, p4)
            else -> sourceRow(p1, p2, p3, p4)
        }
        return Unit
    }

    private fun tooltipContent(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val contentScope = p1 as ContentScope
        val tooltipBoxViewProps = p2 as TooltipBoxViewProps
        val composer = p3 as Composer
        val flags = (p4 as Number).toInt()
        val properties = ViewDefinitions.delegatedProperties
        // In this mode both sources and second must be StateHolder instances; their current values
        // are read through entries 52 and 53 of the shared delegated property list and passed on.
        val firstState = (this.sources as StateHolder).getValue(null, properties[52])
        val secondState = (this.second as StateHolder).getValue(null, properties[53])
        // The last argument keeps only the bits of flags in 14 and 112 and always sets 8; for
        // example flags 6 becomes 8 or 6 or 0, which is 14.
        b0_2.c(
            contentScope,
            tooltipBoxViewProps,
            firstState,
            secondState,
            composer,
            8 or (flags and 14) or (flags and 112)
        )
    }

    private fun searchResultItem(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        p1 as ItemScope
        val item = (p2 as Number).toInt()
        val composer = p3 as Composer
        val flags = (p4 as Number).toInt()
        val impl = composer as ComposerImpl
        // When neither bit of 48 is set by the caller, the item index is checked here and 32 or 16
        // is added; for example flags 0 with a changed index gives dirty 32.
        val dirty = if ((flags and 48) == 0) {
            flags or if (impl.changedInt(item)) 32 else 16
        } else {
            flags
        }
        // Skipping needs bits 128 and 16 set and bit 1 clear: flags 128 with an unchanged index
        // gives dirty 144, and 144 and 0x91 is 144, so a skipping composer jumps to the group end
        // and keeps its earlier output.
        if ((dirty and 0x91) == 144 && impl.isSkipping()) {
            impl.skipToGroupEnd()
            return
        }
        // sources must be a SearchAction that is also a LazyListState; an index outside its items
        // throws.
        val listItem = ((this.sources as SearchAction) as LazyListState).items[item]
        // Each item type draws inside its own replace group with a distinct key, so when the type
        // at an index changes, the old subtree is replaced instead of reused. Sections become a
        // CollectionCard that receives second as its click callback.
        if (listItem is SectionItem) {
            impl.startReplaceGroup(-1577698655)
            @Suppress("UNCHECKED_CAST")
            CollectionCard.render(listItem, this.second as (Any?) -> Unit, null, composer, 0)
            impl.endGroup(false)
            return
        }
        // Only SectionItem and SourceItem are handled; any other item type makes noBranch build
        // the exception that is thrown here.
        if (listItem !is SourceItem) {
            throw ComposeRuntimeUtils.noBranch(-1577703200, impl, false)
        }
        impl.startReplaceGroup(-1577693120)
        ArticleBanner.render(listItem.article, false, null, composer, 0, 6)
        impl.endGroup(false)
    }

    private fun sourceRow(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val itemScope = p1 as ItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val flags = (p4 as Number).toInt()
        val impl = composer as ComposerImpl
        // Bit 6 of flags tells whether the caller already checked itemScope; if not, 4 is added
        // when it changed and 2 when it did not. The index is handled the same way with 32 and 16.
        var dirty = if ((flags and 6) == 0) {
            (if (impl.changed(itemScope)) 4 else 2) or flags
        } else {
            flags
        }
        if ((flags and 48) == 0) {
            dirty = dirty or if (impl.changedInt(index)) 32 else 16
        }
        // shouldRun is false only when bits 128, 16 and 2 are set and bit 1 is clear: flags 128
        // with scope and index unchanged gives 128 or 2 or 16, which is 146, so the row can be
        // skipped.
        val shouldRun = (dirty and 0x93) != 146
        val applier = impl.applier
        if (impl.shouldExecute(dirty and 1, shouldRun)) {
            // sources must be a List whose element at index is a Source, and second a List of
            // InlineSource; other types throw ClassCastException.
            val source = (this.sources as List<*>)[index] as Source
            impl.startReplaceGroup(328361500)
            @Suppress("UNCHECKED_CAST")
            val inlineSources = this.second as List<InlineSource>
            // A source is highlighted when the answer also cites it inline
            val isCited = inlineSources.any { it.href == source.url }
            // Only the exact type string "article" counts; this choice drives the click action,
            // the icon and the label below.
            val isArticle = source.type == "article"
            val context = impl.consume(LocalContext) as Context
            val top = Arrangements.top
            val start = Alignments.start
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
            val columnKeyHash = impl.compoundKeyHash.hashCode()
            val columnLocals = impl.currentLocals()
            val modifier = EmptyModifier
            val columnModifier = ModifierMaterializer.materialize(modifier, composer)
            val constructor = NodeOps.constructor
            // Every layout node here follows one sequence: compute the measure policy, capture the
            // key hash and current locals, materialize the modifier, start a reusable node, create
            // it on first composition or reuse the existing one, then set policy, locals, key hash
            // and modifier. Each node is later closed by endGroup(true). The outer column holds
            // the row and the divider.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            Updaters.set(columnPolicy, setMeasurePolicy, composer)
            val setLocals = NodeOps.setLocals
            Updaters.set(columnLocals, setLocals, composer)
            val setKeyHash = NodeOps.setKeyHash
            Updaters.set(columnKeyHash, setKeyHash, composer)
            val applyKeyHash = NodeOps.applyKeyHash
            Updaters.applyIfChanged(composer, applyKeyHash)
            val setModifier = NodeOps.setModifier
            Updaters.set(columnModifier, setModifier, composer)
            val centerVertically = Alignments.centerVertically
            val rowBackground: Long
            // Cited rows take highlightBackground and others background.primary. The two outer
            // groups have different keys, while the color lookup inside both uses the same inner
            // key.
            if (isCited) {
                impl.startReplaceGroup(292397625)
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ColorLocals.local) as IntercomColors
                impl.endGroup(false)
                rowBackground = colors.highlightBackground
                impl.endGroup(false)
            } else {
                impl.startReplaceGroup(292510527)
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ColorLocals.local) as IntercomColors
                impl.endGroup(false)
                rowBackground = colors.background.primary
                impl.endGroup(false)
            }
            val backgroundModifier = FoundationModifiers.background(modifier, rowBackground, Shapes.rectangle)
            impl.startReplaceGroup(-406200326)
            // The click handler is remembered and rebuilt only when isArticle, source or context
            // changed, or when nothing is stored yet and rememberedValue returns the empty marker.
            val clickInvalid = impl.changedBoolean(isArticle) or impl.changed(source) or impl.changedInstance(context)
            var onClick = impl.rememberedValue()
            val empty = ComposerConstants.empty
            if (clickInvalid || onClick === empty) {
                onClick = OpenArticleAction(isArticle, source, context)
                impl.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val openSource = onClick as Function0<Unit>
            impl.endGroup(false)
            // The clickable modifier wraps the tinted background, and the padding calls below wrap
            // the clickable one.
            val clickableModifier = FoundationModifiers.clickable(backgroundModifier, false, null, openSource, 15)
            // The value 24 is reused as a padding amount here and as the icon box size further
            // down.
            val gutter = 24f
            val rowModifier = LayoutModifiers.edgePadding(
                LayoutModifiers.symmetricPadding(clickableModifier, 0.0f, gutter, 1),
                0.0f,
                0.0f,
                gutter,
                0.0f,
                11
            )
            val startArrangement = Arrangements.start
            // The row starts from the start edge and centers its children vertically: the number
            // box, then the content column.
            val rowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val rowKeyHash = impl.compoundKeyHash.hashCode()
            val rowLocals = impl.currentLocals()
            val rowMaterialized = ModifierMaterializer.materialize(rowModifier, composer)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updaters.set(rowPolicy, setMeasurePolicy, composer)
            Updaters.set(rowLocals, setLocals, composer)
            ComposeRuntimeUtils.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updaters.set(rowMaterialized, setModifier, composer)
            // The number box is 40 wide and shows the one-based position, so index 0 shows "1" and
            // index 9 shows "10", centered with medium weight in the label style.
            val numberModifier = Sizes.width(modifier, 40f)
            val topStart = Alignments.topStart
            val numberPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
            val numberKeyHash = impl.compoundKeyHash.hashCode()
            val numberLocals = impl.currentLocals()
            val numberMaterialized = ModifierMaterializer.materialize(numberModifier, composer)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updaters.set(numberPolicy, setMeasurePolicy, composer)
            Updaters.set(numberLocals, setLocals, composer)
            ComposeRuntimeUtils.setCompositeKeyHash(numberKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updaters.set(numberMaterialized, setModifier, composer)
            val number = (index + 1).toString()
            val numberStyle = ThemeAccess.typography(composer).label
            val numberWeight = FontWeight.medium
            val center = Alignments.center
            val boxScope = BoxScopeImpl
            Texts.text(
                number, boxScope.align(modifier, center), 0L, 0L, numberWeight, 0L, null, 0L, 0, false, 0, 0, null,
                numberStyle, composer, 1572864, 0, 131004
            )
            // Closes the number box; the content column opened next is the row's second child.
            impl.endGroup(true)
            val contentModifier = Sizes.fillMaxWidth(modifier, 1.0f)
            val spacing = 8f
            // The content column fills the rest of the row width and puts 8 between the header row
            // and the title; the same 8 is the spacer width after the icon.
            val contentPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composer, 6)
            val contentKeyHash = impl.compoundKeyHash.hashCode()
            val contentLocals = impl.currentLocals()
            val contentMaterialized = ModifierMaterializer.materialize(contentModifier, composer)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updaters.set(contentPolicy, setMeasurePolicy, composer)
            Updaters.set(contentLocals, setLocals, composer)
            ComposeRuntimeUtils.setCompositeKeyHash(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updaters.set(contentMaterialized, setModifier, composer)
            val headerPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val headerKeyHash = impl.compoundKeyHash.hashCode()
            val headerLocals = impl.currentLocals()
            val headerMaterialized = ModifierMaterializer.materialize(modifier, composer)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updaters.set(headerPolicy, setMeasurePolicy, composer)
            Updaters.set(headerLocals, setLocals, composer)
            ComposeRuntimeUtils.setCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updaters.set(headerMaterialized, setModifier, composer)
            // The icon background follows the same cited test as the row: accentContainer when
            // cited, neutralContainer otherwise.
            val iconBackground: Long
            if (isCited) {
                impl.startReplaceGroup(-1086354981)
                iconBackground = ThemeAccess.colors(composer).accentContainer
                impl.endGroup(false)
            } else {
                impl.startReplaceGroup(-1086240932)
                iconBackground = ThemeAccess.colors(composer).neutralContainer
                impl.endGroup(false)
            }
            val iconModifier = Sizes.size(modifier, gutter)
            impl.startReplaceGroup(103517240)
            // The draw lambda is remembered and rebuilt only when the color value changes, so
            // recompositions with the same color reuse it; it paints behind the 24-sized icon box.
            val colorChanged = impl.changedLong(iconBackground)
            var drawIcon = impl.rememberedValue()
            if (colorChanged || drawIcon === empty) {
                drawIcon = DrawBackgroundColor(iconBackground)
                impl.updateRememberedValue(drawIcon)
            }
            @Suppress("UNCHECKED_CAST")
            val drawBackground = drawIcon as (Any?) -> Unit
            impl.endGroup(false)
            val iconBoxModifier = DrawModifiers.drawBehind(iconModifier, drawBackground)
            val iconPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
            val iconKeyHash = impl.compoundKeyHash.hashCode()
            val iconLocals = impl.currentLocals()
            val iconMaterialized = ModifierMaterializer.materialize(iconBoxModifier, composer)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updaters.set(iconPolicy, setMeasurePolicy, composer)
            Updaters.set(iconLocals, setLocals, composer)
            ComposeRuntimeUtils.setCompositeKeyHash(iconKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updaters.set(iconMaterialized, setModifier, composer)
            // Articles use the public article drawable and other sources the link drawable, drawn
            // at 12, centered in the box and tinted with the secondary icon color.
            Icons.icon(
                Painters.painterResource(
                    if (isArticle) R.drawable.intercom_ic_public_article else R.drawable.intercom_ic_link,
                    composer,
                    0
                ),
                null,
                boxScope.align(Sizes.size(modifier, 12f), center),
                ThemeAccess.colors(composer).icon.secondary,
                composer,
                56,
                0
            )
            // Closes the icon box; the spacer and the label that follow are the next children of
            // the header row.
            impl.endGroup(true)
            LayoutModifiers.spacer(Sizes.width(modifier, spacing), composer)
            impl.startReplaceGroup(103559224)
            // Articles show a localized label. Other sources show only the host of source.url when
            // it parses as a URL, and the whole string when it does not, such as a value without a
            // scheme.
            var label: String?
            if (isArticle) {
                label = StringResources.stringResource(composer, R.string.intercom_help_center_article)
            } else {
                label = source.url
                try {
                    label = URL(label).host
                } catch (e: MalformedURLException) {
                    // Keep the full URL when it cannot be parsed
                }
            }
            impl.endGroup(false)
            label!!
            impl.startReplaceGroup(-989585502)
            val typographyLocal = TypographyLocals.local
            val typography = impl.consume(typographyLocal) as IntercomTypography
            impl.endGroup(false)
            val hostStyle = typography.body
            impl.startReplaceGroup(159743073)
            val colors = impl.consume(ColorLocals.local) as IntercomColors
            impl.endGroup(false)
            // The label is drawn in body style with the muted text color.
            Texts.text(
                label, null, colors.text.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, hostStyle, composer,
                0, 0, 131066
            )
            // Closes the header row; the title is then added as the second child of the content
            // column.
            impl.endGroup(true)
            val title = source.title
            impl.startReplaceGroup(-989585502)
            val titleTypography = impl.consume(typographyLocal) as IntercomTypography
            impl.endGroup(false)
            // The title reuses the body style with only the weight changed to semi-bold through
            // copyWith.
            Texts.text(
                title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                TextStyle.copyWith(titleTypography.body, 0L, 0L, FontWeight.semiBold, null, 0L, 0L, null, 16777211),
                composer, 0, 0, 131070
            )
            // Closes the content column, and the next call closes the row, so the divider lands
            // under the whole row inside the outer column.
            impl.endGroup(true)
            impl.endGroup(true)
            Dividers.divider(0, 1, null, composer)
            // Closes the outer column; the following endGroup(false) closes the replace group
            // opened after the source lookup.
            impl.endGroup(true)
            impl.endGroup(false)
        } else {
            // When nothing changed, the whole group is skipped and the previous output stays in
            // place.
            impl.skipToGroupEnd()
        }
    }
}
