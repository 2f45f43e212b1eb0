package app.ui.bridge

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.ContentScope
import app.dispatch8.AnimatedVisibilityHelper
import app.function.ComposableFunction3
import app.paywall.analytics.ConfigurableLambda
import app.runtime.NodeUpdates
import app.ui.compose.ComposeNodeFns
import app.ui.compose.LayoutFactory
import app.ui.compose.ModalBottomSheetContent
import app.ui.compose2.AlignmentValues
import app.ui.compose2.ModifierMaterializer

/**
 * Content lambdas handed to the host's slot composables; [kind] selects which
 * slot body is run.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
class SlotContent(
    val host: ContentScope,
    val kind: Int,
) : ComposableFunction3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedVisibilityScope
                val m = p2 as Composer
                (p3 as Number).toInt()
                val liveProps = ContentOptions()
                host.renderContent(liveProps, m, 64)
            }
            1 -> {
                val scope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    // Emits a layout node around the slot content.
                    val layoutModifier = LayoutFactory.layout(Modifier, SlotModifierLambda(0))
                    val measurePolicy = AnimatedVisibilityHelper.measurePolicy(AlignmentValues.contentAlignment, false)
                    val keyHash = m.compositeKeyHashCode.hashCode()
                    val localMap = m.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(layoutModifier, m)
                    val factory = ComposeNodeFns.constructor
                    m.startReusableNode()
                    if (m.inserting) m.createNode(factory) else m.useNode()
                    NodeUpdates.set(measurePolicy, ComposeNodeFns.setMeasurePolicy, m)
                    NodeUpdates.set(localMap, ComposeNodeFns.setCompositionLocals, m)
                    NodeUpdates.set(keyHash, ComposeNodeFns.setKeyHash, m)
                    NodeUpdates.update(m, ComposeNodeFns.initNode)
                    NodeUpdates.set(materialized, ComposeNodeFns.setModifier, m)
                    val liveProps = ContentOptions()
                    host.renderContent(liveProps, m, 64)
                    m.endNode()
                }
            }
            2 -> {
                val scope = p1 as BoxScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions()
                    m.startReplaceGroup(1849434622)
                    val remembered = m.rememberedValue()
                    val cached = if (remembered === Composer.Empty) { ConfigurableLambda(15).also { m.updateRememberedValue(it) } } else remembered
                    @Suppress("UNCHECKED_CAST")
                    val callback = cached as Function1<Any?, Unit>
                    m.endReplaceGroup()
                    host.renderActionContent(liveProps, callback, m, 560)
                }
            }
            3 -> {
                val columnScope = p1 as ColumnScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(columnScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(columnScope = columnScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            4 -> {
                val columnScope = p1 as ColumnScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(columnScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(columnScope = columnScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            5 -> {
                val columnScope = p1 as ColumnScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(columnScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(columnScope = columnScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            6 -> {
                val flowRowScope = p1 as FlowRowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(flowRowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = flowRowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            7 -> {
                val scope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions()
                    m.startReplaceGroup(1849434622)
                    val remembered = m.rememberedValue()
                    val cached = if (remembered === Composer.Empty) { ConfigurableLambda(21).also { m.updateRememberedValue(it) } } else remembered
                    @Suppress("UNCHECKED_CAST")
                    val callback = cached as Function1<Any?, Unit>
                    m.endReplaceGroup()
                    host.renderActionContent(liveProps, callback, m, 560)
                }
            }
            8 -> {
                val scope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions()
                    m.startReplaceGroup(1849434622)
                    val remembered = m.rememberedValue()
                    val cached = if (remembered === Composer.Empty) { ConfigurableLambda(22).also { m.updateRememberedValue(it) } } else remembered
                    @Suppress("UNCHECKED_CAST")
                    val callback = cached as Function1<Any?, Unit>
                    m.endReplaceGroup()
                    host.renderActionContent(liveProps, callback, m, 560)
                }
            }
            9 -> {
                val scope = p1 as ColumnScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    ModalBottomSheetContent.render(host.state.value(), m, 0)
                    val liveProps = ContentOptions()
                    m.startReplaceGroup(1849434622)
                    val remembered = m.rememberedValue()
                    val cached = if (remembered === Composer.Empty) { ConfigurableLambda(27).also { m.updateRememberedValue(it) } } else remembered
                    @Suppress("UNCHECKED_CAST")
                    val callback = cached as Function1<Any?, Unit>
                    m.endReplaceGroup()
                    host.renderActionContent(liveProps, callback, m, 560)
                }
            }
            10 -> {
                val scope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = scope)
                    m.startReplaceGroup(1849434622)
                    val remembered = m.rememberedValue()
                    val cached = if (remembered === Composer.Empty) { ConfigurableLambda(29).also { m.updateRememberedValue(it) } } else remembered
                    @Suppress("UNCHECKED_CAST")
                    val callback = cached as Function1<Any?, Unit>
                    m.endReplaceGroup()
                    host.renderActionContent(liveProps, callback, m, 560)
                }
            }
            11 -> {
                val scope = p1 as BoxScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions()
                    host.renderContent(liveProps, m, 64)
                }
            }
            12 -> {
                val scope = p1 as MultiChoiceSegmentedButtonRowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = scope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            13 -> {
                val scope = p1 as SingleChoiceSegmentedButtonRowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = scope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            14 -> {
                val scope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = scope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            15 -> {
                val rowScope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = rowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            16 -> {
                val rowScope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = rowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            17 -> {
                val rowScope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = rowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            18 -> {
                val rowScope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = rowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            19 -> {
                val rowScope = p1 as RowScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (m.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions(rowScope = rowScope)
                    host.renderContent(liveProps, m, 64)
                }
            }
            20 -> {
                val boxScope = p1 as ExposedDropdownMenuBoxScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (if ((changed and 8) == 0) m.changed(boxScope) else m.changedInstance(boxScope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val fillerBox = ExposedMenuWrapper(boxScope)
                    host.renderContent(fillerBox, m, 64)
                }
            }
            else -> {
                val colScope = p1 as ColumnScope
                val m = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && m.skipping) {
                    m.skipToGroupEnd()
                } else {
                    val liveProps = ContentOptions()
                    host.renderContent(liveProps, m, 64)
                }
            }
        }
    }
}
