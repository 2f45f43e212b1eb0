/*
 * Packs several two-argument callbacks into one class, with `kind` selecting the branch of
 * `invoke` and four untyped slots plus `flag` holding the captured values. Kind 0 is a
 * pointer-drag step that moves a selection handle in a DownloadController's text field. Kinds 1 to
 * 5 are composable content callbacks that receive a Composer and a changed-flags integer. Branches
 * 3 to 5 test the low bits of that integer and skip their group when the composer says not to
 * execute, while 1 and 2 always forward to a render function with fixed flags. The constructors
 * fix the kind and slot order, except the FunctionRef one, which takes the kind from its caller.
 */
package app.flow

import app.assets.AssetRef
import app.dispatch3.ComposableLambda
import app.dispatch3.ComposableLambdas
import app.content.ContentItem
import app.controls.ControlContent
import app.draw.DrawSpec
import app.email.EmailUtils
import app.functions.FunctionRef
import app.icons.IconAsset
import app.input.PointerChange
import app.lambdas.ContentLambda
import app.lambdas.SlotLambda
import app.layout.LayoutScope
import app.locals.LocalValues
import app.runtime.ComposeRuntime
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.selection.SelectionModes
import app.slots.SlotWrapper
import app.text.handle.HandleCallback
import app.bridge4.TextLayoutInput
import app.bridge4.TextRange
import app.ui.Modifier
import app.ui.components.ActionEventHandler
import app.ui.components.ButtonStyle
import app.ui.components.Buttons
import app.ui.components.ContentLocals
import app.ui.components.ControlState
import app.ui.components.ItemColors
import app.ui.components.Palette
import kotlin.Unit
import kotlin.jvm.internal.Ref
import state.Offset

/**
 * Kept private so every instance comes from a constructor that pairs a kind with the slot order
 * its branch expects.
 */
class BranchFunction2 private constructor(val kind: Int, val flag: Boolean, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Stores dragDistance in first and dragStart in second, the reverse of the parameter order;
     * branch 0 casts them back to match.
     */
    constructor(controller: DownloadController, dragDistance: Ref.LongRef, dragStart: Ref.LongRef, input: TextLayoutInput, flag: Boolean) : this(0, flag, dragDistance, dragStart, controller, input)

    constructor(modifier: Modifier, item: ContentItem, flag: Boolean, onFirst: Function1<Any?, Any?>, onSecond: Function1<Any?, Any?>, changed: Int) : this(1, flag, modifier, item, onFirst, onSecond)

    constructor(palette: Palette, scope: LayoutScope, state: ControlState, flag: Boolean, spec: DrawSpec) : this(5, flag, palette, scope, state, spec)

    /**
     * The caller chooses the kind here, so it must also supply the slots in the order that branch
     * casts them.
     */
    constructor(first: FunctionRef, second: Any?, flag: Boolean, third: Any?, fourth: Any?, kind: Int) : this(kind, flag, first, second, third, fourth)

    constructor(asset: AssetRef, onAction: Function0<Any?>, modifier: Modifier, flag: Boolean, style: ButtonStyle, changed: Int) : this(2, flag, asset, onAction, modifier, style)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val dragDistance = first as Ref.LongRef
                val controller = third as DownloadController
                val input = fourth as TextLayoutInput
                val dragStart = second as Ref.LongRef
                p1 as PointerChange
                val dragAmount = p2 as Offset
                // Each event adds its delta to the running distance, so the position is dragStart
                // plus all deltas so far. For example, a start of (10, 5) with deltas (3, 0) then
                // (2, 1) places the handle at (15, 6).
                dragDistance.element = Offset.plus(dragDistance.element, dragAmount.packedValue)
                val fieldState = controller.fieldState
                val valueHolder = controller.valueHolder
                // With no layout there is nothing to map the position onto, so the event ends
                // here, after the distance has already been updated.
                val layoutState = fieldState.layoutState() ?: return Unit
                val layout = layoutState.layout
                controller.setDragPosition(input, Offset.plus(dragStart.element, dragDistance.element))
                // The dragged handle follows the pointer, the other end keeps the current selection bound
                val start = if (flag) layout.offsetAt(controller.dragPosition()) else (valueHolder.value().selection shr 32).toInt()
                // The selection is a packed long with the start in the high 32 bits and the end in
                // the low 32 bits, hence the shr 32 for the start and the low mask for the end.
                val end = if (flag) (valueHolder.value().selection and 0xffffffffL).toInt() else layout.offsetAt(controller.dragPosition())
                val previousSelection = valueHolder.value().selection
                val newSelection = controller.adjustSelection(valueHolder.value(), start, end, flag, SelectionModes.HANDLE, false, false, HandleCallback(9))
                // The new selection is applied unless it would collapse a non-collapsed range to a
                // caret, so dragging one handle onto the other keeps the old range. A selection
                // that was already collapsed always takes the new value.
                if (TextRange.isCollapsed(previousSelection) || !TextRange.isCollapsed(newSelection)) {
                    valueHolder.applySelection(newSelection)
                }
                return Unit
            }
            1 -> {
                val modifier = first as Modifier
                val item = second as ContentItem
                val onFirst = third as Function1<Any?, Any?>
                val onSecond = fourth as Function1<Any?, Any?>
                val composer = p1 as Composer
                p2 as Int
                // The incoming changed value is cast but not used; render always receives
                // changedFlags(7) instead.
                EmailUtils.render(modifier, item, flag, onFirst, onSecond, composer, ComposeRuntime.changedFlags(7))
                return Unit
            }
            2 -> {
                val asset = first as AssetRef
                val onAction = second as Function0<Any?>
                val modifier = third as Modifier
                val style = fourth as ButtonStyle
                val composer = p1 as Composer
                p2 as Int
                // As in branch 1, the incoming changed value is ignored and a fixed
                // changedFlags(1) is passed on.
                ActionEventHandler.render(asset, onAction, modifier, flag, style, composer, ComposeRuntime.changedFlags(1))
                return Unit
            }
            3 -> {
                val onClick = first as Function0<Any?>
                val modifier = second as Modifier
                val icon = third as IconAsset
                val description = fourth as String
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // shouldExecute gets bit 0 of changed and whether the low two bits equal 2. When
                // it returns false the composer skips to the group end and no content lambda is
                // built.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content = ComposableLambdas.create(-1301085432, ContentLambda(icon, 25, description), composer)
                    Buttons.render(onClick, modifier, flag, null, null, content, composer, 1572864, 56)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val leading = first as Function2<Any?, Any?, Any?>?
                val colors = second as ItemColors
                val trailing = third as Function2<Any?, Any?, Any?>?
                val content = fourth as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Present and absent leading slots each open their own keyed group, and the
                    // absent case leaves it empty.
                    if (leading != null) {
                        composerImpl.startGroup(-864613344)
                        // flag picks the enabled or disabled colour. Leading, text and trailing
                        // content each receive their own colour under ContentLocals.COLOR.
                        ComposeRuntime.provideLocal(LocalValues.of(if (flag) colors.leadingColor else colors.disabledLeadingColor, ContentLocals.COLOR), ComposableLambdas.create(1241781204, SlotWrapper(5, leading), composer), composer, 56)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startGroup(-864297175)
                        composerImpl.endGroup(false)
                    }
                    // The middle content is always provided and also receives leading and
                    // trailing, even when either of them is null.
                    ComposeRuntime.provideLocal(LocalValues.of(if (flag) colors.textColor else colors.disabledTextColor, ContentLocals.COLOR), ComposableLambdas.create(-893579015, SlotLambda(leading, trailing, content, 12), composer), composer, 56)
                    if (trailing != null) {
                        composerImpl.startGroup(-863399043)
                        ComposeRuntime.provideLocal(LocalValues.of(if (flag) colors.trailingColor else colors.disabledTrailingColor, ContentLocals.COLOR), ComposableLambdas.create(-782441013, SlotWrapper(6, trailing), composer), composer, 56)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startGroup(-863079991)
                        composerImpl.endGroup(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val palette = first as Palette
                val scope = second as LayoutScope
                val state = third as ControlState
                val spec = fourth as DrawSpec
                val composer = p1 as Composer
                val progress = p2 as Int
                val composerImpl = composer as ComposerImpl
                // Only the palette's accent colour is provided here. ControlContent builds the
                // rest from the scope, state, flag and spec.
                if (composerImpl.shouldExecute(progress and 1, (progress and 3) != 2)) {
                    ComposeRuntime.provideLocal(LocalValues.of(palette.accent, ContentLocals.COLOR), ComposableLambdas.create(-596940007, ControlContent(scope, state, flag, spec), composer), composer, 56)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
