/*
 * Runs one of twenty-nine bodies through a single two-argument function object, choosing the body
 * by the integer kind and feeding it the two values held in first and second. invoke switches on
 * kind, casts first and second to the types that body expects, and hands them, with its own two
 * arguments, to a private overload. Most bodies read their arguments as a composer and an Int of
 * flags, then either emit UI through the composer or skip the group. A few instead measure a grid,
 * start a message send, apply a scroll step or route slot-table records. Any kind outside 0 to 28
 * falls to the record-routing body, so first and second must match the types that body casts to.
 */
package app.ui2

import alerts.AlertSlot
import android.content.Context
import android.os.Build
import androidx.lifecycle.CoroutineBlock
import androidx.lifecycle.viewModelScope
import animation.VisibilityAnimation
import callbacks.PositionCallback
import cards.ConversationCard
import changes.ChangeList
import checks.Preconditions
import compat.PermissionChecks
import concurrency.Launcher
import concurrency.PanelContentLambda
import app.conversation2.ConversationViewModel
import disposal.DisposeCallback
import drawing.Backgrounds
import drawing.DescriptionSetter
import foundation.Arrangements
import foundation.Boxes
import foundation.ColumnPolicies
import foundation.ContentPadding
import foundation.GridPadding
import foundation.HorizontalSpacing
import app.dispatch8.PaddingModifiers
import foundation.RowPolicies
import foundation.RowScopes
import foundation.SizeModifiers
import images.ImageViews
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.Part
import kotlin.jvm.internal.Ref
import lambdas.ComposableBlock
import lambdas.ComposableBlocks
import lambdas.RememberTracker
import layout.LayoutModifiers
import layout.SubcomposeScope
import lazygrid.GridState
import lazylayout.CachedItemContent
import lazylayout.ItemContent
import lazylayout.ItemContentFactory
import lazylayout.ItemProvider
import lazylayout.ItemScope
import lazylayout.LayoutMeasurePolicy
import lazylayout.LayoutMeasureScope
import lists.ListContent
import measuring.MeasureModifiers
import node.ComposeNodeFns
import nodes.NodeContent
import painting.ImageSource
import parts.PartViews
import runtime.ComposerApi
import runtime.ComposerCore
import runtime.ComposerEmpty
import runtime.ComposerUtils
import runtime.MutableValue
import runtime.NodeRecord
import runtime.ObserverRecord
import runtime.RememberRecord
import runtime.ScopeRecord
import runtime.StateHolder
import scrolling.ScrollHandler
import semantics.SemanticsModifiers
import shapes.ClipShape
import shapes.ShapeModifiers
import sheetcontent.SheetContent
import sheets.SheetScope
import singletons.SingletonLambdas
import slots.SlotTable
import staggered.StaggeredSlots
import tickets.FileAttachments
import tickets.TicketFile
import app.conversation.ui.TicketFiles
import tokens.BadgeTokens
import tokens.ColorTokens
import tokens.TimeFieldTokens
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier
import units.Direction
import units.ScreenDensity
import units.SizeConstraints

/**
 * Casting second to generic function types cannot check their parameter types at runtime, so a
 * mismatched function only fails when it is called.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set once by a constructor and never changed, so one instance always runs the same body.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type must match the cast in the branch for kind, for example a ContentSlot for
     * kind 0 or a ConversationViewModel for kind 15.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(content: ComposableBlock, panel: PanelState) {
        // Kind 6 keeps content first and panel second, the order branch 6 casts them back in.
        kind = 6
        // Reads the shared singleton so that its holder class is initialised.
        SingletonLambdas.emptyContent
        first = content
        second = panel
    }

    /**
     * Here kind sits between the two values, while the four-argument form takes kind last, so
     * check the argument order when adding a call.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores the same three fields as the three-argument form, but with kind last.
     */
    constructor(first: Any?, second: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 26 stores padding as first and spacing as second, the pair that the grid-slot body
     * reads.
     */
    constructor(padding: GridPadding, gridState: GridState, spacing: HorizontalSpacing) {
        kind = 26
        first = padding
        second = spacing
    }

    // Each kind is a separate lambda body that shares this class.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The result is whatever the chosen overload returns: Unit for most kinds, a measure
        // result for kind 20 and StaggeredSlots for kind 26.
        return when (this.kind) {
            0 -> {
                val slot = first as ContentSlot
                val type = second as ContentType
                invoke(slot, type, p1, p2)
            }
            1 -> {
                val slot = first as TopBarSlot
                val lambda = second as ComposableBlock
                invoke(slot, lambda, p1, p2)
            }
            2 -> {
                val state = first as StateHolder
                val style = second as IndicatorStyle
                invoke(state, style, p1, p2)
            }
            3 -> {
                val lambda = first as ComposableBlock
                val scope = second as SlotScope
                invoke(lambda, scope, p1, p2)
            }
            4 -> {
                val shape = first as ClipShape
                val lambda = second as ComposableBlock
                invoke(shape, lambda, p1, p2)
            }
            5 -> {
                val slot = first as AlertSlot
                val fn = second as Function0<Unit>
                invoke(slot, fn, p1, p2)
            }
            6 -> {
                val lambda = first as ComposableBlock
                val panel = second as PanelState
                invoke(lambda, panel, p1, p2)
            }
            7 -> {
                val modifier = first as UiModifier
                val function = second as Function2<ComposerApi, Int, Unit>
                invoke(modifier, function, p1, p2)
            }
            8 -> {
                val lambda = first as ComposableBlock
                // A nullable cast, so a null second passes here, and the non-null check comes
                // later, in the body.
                val item = second as ItemState?
                invoke(lambda, item, p1, p2)
            }
            9 -> {
                val item = first as ItemState
                val text = second as String
                invoke(item, text, p1, p2)
            }
            10 -> {
                val host = first as SlotHost
                val lambda = second as ComposableBlock
                invoke(host, lambda, p1, p2)
            }
            11 -> {
                val timeState = first as TimeSelectionState
                val colors = second as TimeColors
                invoke(timeState, colors, p1, p2)
            }
            12 -> {
                val paddingValues = first as ContentPadding
                val lambda = second as ComposableBlock
                invoke(paddingValues, lambda, p1, p2)
            }
            13 -> {
                val state = first as MutableValue
                val function = second as Function2<ComposerApi, Int, Unit>
                invoke(state, function, p1, p2)
            }
            14 -> {
                val list = first as ArrayList<Any?>
                val function = second as Function1<Any?, Unit>
                invoke(list, function, p1, p2)
            }
            15 -> {
                val viewModel = first as ConversationViewModel
                val context = second as Context
                invoke(viewModel, context, p1, p2)
            }
            16 -> {
                val conversation = first as Conversation
                val modifier = second as UiModifier
                invoke(conversation, modifier, p1, p2)
            }
            17 -> {
                val description = first as String
                val lambda = second as ComposableBlock
                invoke(description, lambda, p1, p2)
            }
            18 -> {
                val sheetContent = first as SheetContent
                val sheetScope = second as SheetScope
                invoke(sheetContent, sheetScope, p1, p2)
            }
            19 -> {
                val factory = first as ItemContentFactory
                val cachedContent = second as CachedItemContent
                invoke(factory, cachedContent, p1, p2)
            }
            20 -> {
                val factory = first as ItemContentFactory
                val measurePolicy = second as LayoutMeasurePolicy
                invoke(factory, measurePolicy, p1, p2)
            }
            21 -> {
                val lambda = first as ComposableBlock
                val itemScope = second as ItemScope
                invoke(lambda, itemScope, p1, p2)
            }
            22 -> {
                val list = first as List<Any?>
                val collection = second as Collection<Any?>
                invoke(list, collection, p1, p2)
            }
            23 -> {
                val image = first as ImageSource
                val lambda = second as ComposableBlock
                invoke(image, lambda, p1, p2)
            }
            24 -> {
                val modifier = first as UiModifier
                val files = second as List<Any?>
                invoke(modifier, files, p1, p2)
            }
            25 -> {
                val file = first as TicketFile
                val modifier = second as UiModifier
                invoke(file, modifier, p1, p2)
            }
            26 -> {
                val padding = first as GridPadding
                val spacing = second as HorizontalSpacing
                invoke(padding, spacing, p1, p2)
            }
            27 -> {
                val modifier = first as UiModifier
                val item = second as Part
                invoke(modifier, item, p1, p2)
            }
            28 -> {
                val offset = first as Ref.FloatRef
                val handler = second as ScrollHandler
                invoke(offset, handler, p1, p2)
            }
            else -> {
                val tracker = first as RememberTracker
                val slots = second as SlotTable
                invoke(tracker, slots, p1, p2)
            }
        }
    }

    /**
     * The flags passed on come from ComposerUtils.updateChangedFlags(1), not from p3.
     */
    private fun invoke(slot: ContentSlot, type: ContentType, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        slot.Content(type, composer, ComposerUtils.updateChangedFlags(1))
    }

    private fun invoke(p1: TopBarSlot, p2: ComposableBlock, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        // payloadKey and filterOptions decide whether the body runs or the group is skipped. For
        // p4 = 2: 2 and 3 is 2, so payloadKey is false and filterOptions is 0. For p4 = 3:
        // payloadKey is true and filterOptions is 1. For p4 = 0: payloadKey is true and
        // filterOptions is 0.
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        // The body runs only when shouldExecute accepts the two gate values. Otherwise
        // skipToGroupEnd runs, and nothing is emitted this pass.
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            Badges.Badge(p1.state, BadgeTokens.icon, p2, composer, 48)
            return
        }
        composer2.skipToGroupEnd()
    }

    /**
     * Uses the same gate as the TopBarSlot body. It draws a box tagged "indicator", placed by a
     * remembered IndicatorPlacement and filled with the primary color in the style's shape.
     */
    private fun invoke(state: StateHolder, style: IndicatorStyle, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val modifier = LayoutModifiers.layoutId(ModifierRoot.EMPTY, "indicator")
            // changed(state) must be asked before rememberedValue is read. A new
            // IndicatorPlacement is stored only when state changed or nothing was remembered yet
            // (the marker), so later passes with the same state reuse one instance.
            val changedState = composer2.changed(state)
            var lambda = composer2.rememberedValue()
            if (changedState || lambda === ComposerEmpty.marker) {
                lambda = IndicatorPlacement(state, 1)
                composer2.updateRememberedValue(lambda)
            }
            // The modifiers are applied in a fixed order: layout id, then the remembered layout,
            // then the background in the style's shape and primary color.
            Boxes.Box(Backgrounds.background(MeasureModifiers.layout(modifier, lambda as Function1<Any?, Any?>), style.shape, ColorSchemes.colorFor(ColorTokens.primary, composer)), composer, 0)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    /**
     * Emits a layout node with a top-start box policy and an empty modifier, then composes slot in
     * scope inside it.
     */
    private fun invoke(slot: ComposableBlock, scope: SlotScope, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        val optionsText = p3 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val measurePolicy = Boxes.boxPolicy(Alignments.topStart, false)
            // Long.hashCode folds the 64-bit key into an Int by XOR of its high and low halves.
            // For example, 0x1_00000002 gives 1 xor 2 = 3.
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(ModifierRoot.EMPTY, composer)
            val applier = ComposeNodeFns.factory
            // On an inserting pass a new node is built from the factory. Otherwise the existing
            // node is reused, and the updates below apply to it.
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            // These updates all run after startNode and before slot is invoked, so the node is set
            // up before its content is emitted into it.
            ComposerUtils.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            slot.invokeWith(scope, composer, 6)
            // Closes the node opened by startNode. Each node-emitting path in these bodies pairs
            // one startNode with one closing call.
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    /**
     * Builds the same kind of node as the SlotScope body, but clips it to shape and passes true to
     * boxPolicy. slot is called with no scope and flags 0.
     */
    private fun invoke(shape: ClipShape, slot: ComposableBlock, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // The clip is applied before materialize, so the materialized modifier already carries
            // it.
            val modifier = ShapeModifiers.clip(ModifierRoot.EMPTY, shape)
            val measurePolicy = Boxes.boxPolicy(Alignments.topStart, true)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(modifier, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            slot.invoke(composer, 0)
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    private fun invoke(slot: AlertSlot, fn: Function0<Unit>, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        AlertHelpers.Alert(slot, fn, composer, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * Emits a top-start column. It composes lambda first and then the panel's animated content
     * below it.
     */
    private fun invoke(lambda: ComposableBlock, panel: PanelState, p3: Any?, p4: Any?) {
        // Reads the singleton again, as the kind-6 constructor does.
        SingletonLambdas.emptyContent
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(ModifierRoot.EMPTY, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(columnPolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            lambda.invoke(composer, 0)
            // animatedVisibility gets false as its first argument, the alert enter and exit
            // transitions, and a PanelContentLambda for panel wrapped by ComposableBlocks.remember
            // under a fixed key.
            VisibilityAnimation.animatedVisibility(false, null, AlertHelpers.enterTransition, AlertHelpers.exitTransition, null, ComposableBlocks.remember(-1224554113, PanelContentLambda(panel), composer), composer, 1600518, 18)
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    private fun invoke(modifier: UiModifier, function: Function2<ComposerApi, Int, Unit>, p3: Any?, p4: Any?) {
        val p1 = p3 as ComposerApi
        ProgressHelpers.Progress(modifier, function, p1, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * When the gate passes, item must be non-null or the !! below throws NullPointerException. On
     * the skip path item is never read.
     */
    private fun invoke(slot: ComposableBlock, item: ItemState?, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        val optionsText = p3 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            slot.invokeWith(item!!, composer, 0)
            return
        }
        composer2.skipToGroupEnd()
    }

    /**
     * Shows a text button labelled with s. Its click action is an ItemClickAction for item,
     * rebuilt only when item changes.
     */
    private fun invoke(item: ItemState, s: String, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val changedItem = composer2.changed(item)
            var lambda0 = composer2.rememberedValue()
            if (changedItem || lambda0 === ComposerEmpty.marker) {
                lambda0 = ItemClickAction(item, 1)
                composer2.updateRememberedValue(lambda0)
            }
            // The label goes in as a TextLambda with kind 6, wrapped by ComposableBlocks.remember
            // under a fixed key.
            ButtonHelpers.TextButton(lambda0 as Function0<Unit>, null, false, null, null, ComposableBlocks.remember(1306131274, TextLambda(s, 6), composer), composer, 1572864, 62)
            return
        }
        composer2.skipToGroupEnd()
    }

    private fun invoke(host: SlotHost, slot: ComposableBlock, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        // Unlike most forwarders here, this one builds its flags from updateChangedFlags(7), not
        // 1.
        host.Content(slot, composer, ComposerUtils.updateChangedFlags(7))
    }

    /**
     * Emits a row made of an hour selector, a separator and a minute selector. Both selectors read
     * and write through the same timeState and colors.
     */
    private fun invoke(timeState: TimeSelectionState, colors: TimeColors, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.start, Alignments.top, composer, 0)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(ModifierRoot.EMPTY, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(rowPolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            // Both selectors are sized from the same field width and height tokens. A second size
            // modifier is built for the minute selector.
            val horizontal = TimeFieldTokens.fieldWidth
            val vertical = TimeFieldTokens.fieldHeight
            val padding = SizeModifiers.size(ModifierRoot.EMPTY, horizontal, vertical)
            // Hour shown in the field: 0-23 in 24-hour mode, otherwise 1-12.
            val v2 = if (timeState.is24Hour()) {
                timeState.hour() % 24
            } else if (timeState.hour() % 12 == 0) {
                12
            } else if (TimeInputs.isAfternoon(timeState)) {
                timeState.hour() - 12
            } else {
                timeState.hour()
            }
            // The hour selector passes 0 where the minute selector passes 1. Both selectors
            // otherwise take the same flags, colors and state.
            TimeInputs.TimeSelector(v2, 0, 199686, padding, colors, timeState, composer)
            TimeInputs.TimeSeparator(SizeModifiers.size(ModifierRoot.EMPTY, TimeInputs.separatorWidth, TimeFieldTokens.separatorHeight), composer, 6)
            val modifier = SizeModifiers.size(ModifierRoot.EMPTY, horizontal, vertical)
            TimeInputs.TimeSelector(timeState.minute(), 1, 199686, modifier, colors, timeState, composer)
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    /**
     * Emits a row centered on both axes. Its height is at least BarDefaults.minHeight and it is
     * padded by paddingValues; lambda is composed in the shared row scope.
     */
    private fun invoke(paddingValues: ContentPadding, lambda: ComposableBlock, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // The width minimum is 0, so only the height gets a minimum.
            val background = SizeModifiers.defaultMinSize(ModifierRoot.EMPTY, 0.0f, BarDefaults.minHeight, 1)
            val modifier = PaddingModifiers.padding(background, paddingValues)
            val measurePolicy = RowPolicies.rowPolicy(Arrangements.center, Alignments.centerVertically, composer, 54)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(modifier, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            lambda.invokeWith(RowScopes.instance, composer, 6)
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    private fun invoke(state: MutableValue, function: Function2<ComposerApi, Int, Unit>, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // The PositionCallback is created only when nothing is remembered yet. No key is
            // checked, so a later pass with a different state at the same position keeps the first
            // callback.
            var lambda2 = composer2.rememberedValue()
            if (lambda2 === ComposerEmpty.marker) {
                lambda2 = PositionCallback(state, 14)
                composer2.updateRememberedValue(lambda2)
            }
            val composeAttachedChild = LayoutModifiers.onPositioned(ModifierRoot.EMPTY, lambda2 as Function1<Any?, Unit>)
            val measurePolicy = Boxes.boxPolicy(Alignments.topStart, false)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(composeAttachedChild, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            // No endGroup(true) call appears in this body. The content function and composer2 go
            // to NodeContent.invokeAndEnd, with true.
            NodeContent.invokeAndEnd(0, function, composer, composer2, true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    private fun invoke(list: ArrayList<Any?>, function: Function1<Any?, Unit>, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        ListContent.Items(list, function, composer, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * Not a UI body: p1 is the message text, p2 is the list of media upload items, and nothing is
     * emitted.
     */
    private fun invoke(viewModel: ConversationViewModel, context: Context, p1: Any?, p2: Any?) {
        val message = p1 as String
        val mediaUploadItems = p2 as List<Any?>
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On SDK 31 this is true
        // without any check; on 33 and up it needs checkSelfPermission to return 0, the granted
        // value.
        val notificationsAllowed = Build.VERSION.SDK_INT < 33 ||
            PermissionChecks.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        // The send runs as a coroutine in the view model's scope on its dispatcher. The tracking
        // call that follows uses no result from that block, only the conversation key and the
        // permission flag.
        Launcher.launch(viewModel.viewModelScope, viewModel.dispatcher, null, CoroutineBlock(viewModel, message, mediaUploadItems, null, 16), 2)
        viewModel.metricTracker.trackMessageSent(viewModel.conversationKey, notificationsAllowed)
    }

    private fun invoke(conversation: Conversation, modifier: UiModifier, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        ConversationCard.Card(conversation, modifier, composer, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * Wraps lambda in a top-start box whose semantics get description through a DescriptionSetter.
     * The setter is rebuilt only when description changes.
     */
    private fun invoke(description: String, lambda: ComposableBlock, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            val changedDescription = composer2.changed(description)
            var setter = composer2.rememberedValue()
            if (changedDescription || setter === ComposerEmpty.marker) {
                setter = DescriptionSetter(description, 18)
                composer2.updateRememberedValue(setter)
            }
            val semanticsModifier = SemanticsModifiers.semantics(ModifierRoot.EMPTY, false, setter as Function1<Any?, Unit>)
            val measurePolicy = Boxes.boxPolicy(Alignments.topStart, false)
            val hash = java.lang.Long.hashCode(composer2.compoundKeyHash)
            val localMap = composer2.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(semanticsModifier, composer)
            val applier = ComposeNodeFns.factory
            composer2.startNode()
            if (composer2.inserting) {
                composer2.createNode(applier)
            } else {
                composer2.useNode()
            }
            ComposerUtils.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            ComposerUtils.updateNode(localMap, ComposeNodeFns.setLocalMap, composer)
            ComposerUtils.updateNode(hash, ComposeNodeFns.setCompoundHash, composer)
            ComposerUtils.applyUpdate(composer, ComposeNodeFns.hashUpdate)
            ComposerUtils.updateNode(materializedModifier, ComposeNodeFns.setModifier, composer)
            lambda.invoke(composer, 0)
            composer2.endGroup(true)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    private fun invoke(sheetContent: SheetContent, sheetScope: SheetScope, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        val optionsText = p4 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // Flags 6 are passed with the scope, as in the other scoped content calls here.
            sheetContent.invokeWith(sheetScope, composer, 6)
        } else {
            composer2.skipToGroupEnd()
        }
    }

    /**
     * Composes one lazy-layout item by key, using the index cached in cachedContent. It ties a
     * dispose callback to that key.
     */
    private fun invoke(factory: ItemContentFactory, cachedContent: CachedItemContent, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        val optionsText = p3 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // The provider is fetched anew on every pass, so index checks run against the current
            // item list.
            val item = factory.itemProvider.invoke() as ItemProvider
            var index = cachedContent.lastKnownIndex
            val targetId = cachedContent.key
            // The cached index is stale when the key moved; look it up again.
            if (index >= item.itemCount() || !item.getKey(index).equals(targetId)) {
                index = item.getIndex(targetId)
                if (index != -1) {
                    cachedContent.lastKnownIndex = index
                }
            }
            // The two branches use different replace-group keys, so a present item and a missing
            // item never share slot-table structure. The missing case emits an empty group.
            if (index != -1) {
                composer2.startReplaceGroup(-1664741271)
                ItemContent.SkippableItem(item, factory.stateHolder, index, cachedContent.key, composer, 0)
                composer2.endGroup(false)
            } else {
                composer2.startReplaceGroup(-1664505826)
                composer2.endGroup(false)
            }
            // The DisposeCallback is rebuilt only when a different cachedContent instance arrives.
            // The effect itself is keyed on targetId, so a new key restarts it.
            val changedContent = composer2.changedInstance(cachedContent)
            var lambda0 = composer2.rememberedValue()
            if (changedContent || lambda0 === ComposerEmpty.marker) {
                lambda0 = DisposeCallback(10, cachedContent)
                composer2.updateRememberedValue(lambda0)
            }
            ComposerUtils.disposableEffect(targetId, lambda0 as Function1<Any?, Any?>, composer)
            return
        }
        composer2.skipToGroupEnd()
    }

    /**
     * Used as a subcompose measure block: p3 is the scope, p4 the constraints. The policy measures
     * through a LayoutMeasureScope that pairs the factory with that scope.
     */
    private fun invoke(factory: ItemContentFactory, measurePolicy: LayoutMeasurePolicy, p3: Any?, p4: Any?): Any? {
        val scope = p3 as SubcomposeScope
        val constraints = p4 as SizeConstraints
        return measurePolicy.measure(LayoutMeasureScope(factory, scope), constraints.value)
    }

    private fun invoke(lambda: ComposableBlock, itemScope: ItemScope, p2: Any?, p3: Any?) {
        val composer = p2 as ComposerApi
        val optionsText = p3 as Int
        val payloadKey = optionsText and 3 != 2
        val filterOptions = optionsText and 1
        val composer2 = composer as ComposerCore
        if (composer2.shouldExecute(filterOptions, payloadKey)) {
            // The item scope goes in with flags 0. On the skip path nothing is composed.
            lambda.invokeWith(itemScope, composer, 0)
            return
        }
        composer2.skipToGroupEnd()
    }

    private fun invoke(list: List<Any?>, collection: Collection<Any?>, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        PartViews.PartList(list, collection, composer, ComposerUtils.updateChangedFlags(1))
    }

    private fun invoke(image: ImageSource, lambda: ComposableBlock, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        ImageViews.ImageBox(image, lambda, composer, ComposerUtils.updateChangedFlags(1))
    }

    private fun invoke(modifier: UiModifier, files: List<Any?>, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        TicketFiles.Files(modifier, files, composer, ComposerUtils.updateChangedFlags(1))
    }

    private fun invoke(file: TicketFile, modifier: UiModifier, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        FileAttachments.Attachment(file, modifier, composer, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * Splits the available width into three staggered-grid columns and returns their sizes and
     * start positions. The layout direction used is always Ltr.
     */
    private fun invoke(padding: GridPadding, spacing: HorizontalSpacing, density: Any?, constraints: Any?): StaggeredSlots {
        val pd2 = density as ScreenDensity
        val containerConstraints = constraints as SizeConstraints
        // An unbounded maximum width cannot be split into columns, so it is reported through
        // Preconditions.illegalArgument.
        if (SizeConstraints.maxWidth(containerConstraints.value) == Int.MAX_VALUE) {
            Preconditions.illegalArgument("LazyVerticalStaggeredGrid's width should be bound by parent.")
        }
        val layoutDirection = Direction.Ltr
        val startPadding = PaddingModifiers.startPadding(padding, layoutDirection)
        val horizontalPadding = PaddingModifiers.endPadding(padding, layoutDirection) + startPadding
        val availableWidth = SizeConstraints.maxWidth(containerConstraints.value) - pd2.roundToPx(horizontalPadding)
        // Three columns have two gaps, so the spacing is taken twice. Example: maxWidth 1000 and
        // 20 px of padding give availableWidth 980; with a 10 px spacing, gridWidth is 960.
        val gridWidth = availableWidth - pd2.roundToPx(spacing.spacing()) * 2
        val itemWidth = gridWidth / 3
        val remainder = gridWidth % 3
        // Leftover pixels go one each to the first columns. For example, gridWidth 1000 gives 333
        // with remainder 1, so sizes are 334, 333, 333. A negative itemWidth, say -1 from
        // gridWidth -5, makes all sizes 0, and -2 gives itemWidth 0 with no extra pixels.
        val crossAxisSizes = IntArray(3) { i -> if (itemWidth >= 0) itemWidth + if (i < remainder) 1 else 0 else 0 }
        val crossAxisPositions = IntArray(3)
        // arrange is given availableWidth, which still includes the gaps, and it fills
        // crossAxisPositions in place.
        spacing.arrange(pd2, availableWidth, crossAxisSizes, Direction.Ltr, crossAxisPositions)
        return StaggeredSlots(crossAxisPositions, crossAxisSizes, false)
    }

    private fun invoke(modifier: UiModifier, item: Part, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerApi
        PartViews.PartRow(modifier, item, composer, ComposerUtils.updateChangedFlags(1))
    }

    /**
     * target is an absolute offset, and state.element holds the total scrolled so far. For
     * example, with element 10 and target 25 the request is 15; if 12 is consumed, element becomes
     * 22, and the next call with target 25 asks for 3.
     */
    private fun invoke(state: Ref.FloatRef, handler: ScrollHandler, p3: Any?, p4: Any?) {
        val target = p3 as Float
        val rem = target - state.element
        val consumed = handler.scroller.scrollBy(rem)
        state.element += consumed
    }

    /**
     * Routes one slot-table record by its type. A NodeRecord is appended to the tracker's change
     * list. A RememberRecord is recorded at index and forgotten. A ScopeRecord is recorded at
     * index and released. An ObserverRecord, or any other value, is left alone.
     */
    private fun invoke(p1: RememberTracker, rt: SlotTable, p3: Any?, event: Any?) {
        val index = p3 as Int
        if (event is NodeRecord) {
            (p1.changes as ChangeList).add(event)
            return
        }
        // The ObserverRecord test comes first, so a value that is also a RememberRecord or
        // ScopeRecord is still ignored.
        if (event !is ObserverRecord) {
            if (event is RememberRecord) {
                ComposerUtils.recordSlot(rt, index, event)
                p1.forget(event)
                return
            }
            if (event is ScopeRecord) {
                ComposerUtils.recordSlot(rt, index, event)
                event.release()
            }
        }
    }
}
