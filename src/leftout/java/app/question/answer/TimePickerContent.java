/*
 * Renders a time picker dialog body in two layers chosen by kind. Any kind other than 0 reads the
 * theme's surface colour and draws a weighted ColorSurface whose content is a new kind-0
 * TimePickerContent built from the same four captured values. Kind 0 emits a column with 24 units
 * of padding and centred children, holding a "Select time" title, the picker drawn by
 * KeyEventUtils.render, and a row with a dismiss button bound to source and a confirm button bound
 * to a remembered DispatchingCallable. Both kinds do no work when the changed flags and the
 * composer allow skipping.
 */
package app.question.answer;

import app.dispatch3.ComposableLambdas;
import app.dispatch3.DispatchingCallable;

import app.dispatch8.Arrangement;
import app.dispatch8.ColumnMeasurePolicy;
import app.dispatch8.EnterTransitionConverter;
import app.dispatch8.LayoutResult;
import app.dispatch8.PaddingKt;
import app.dispatch8.PaddingModifiers;
import app.dispatch8.RowMeasurePolicy;

import app.ui2.ColorSurface;
import app.ui2.IconKt;
import app.ui2.KeyEventUtils;
import app.ui2.SuspendTaskB;
import app.ui2.TextDisplay;
import app.ui2.ThemeLocals;
import app.ui2.TimePickerState;

import ui.compose2.Alignment;
import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;
import ui.compose2.VerticalAlignment2;

import state.SizedBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.Composer2;
import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.runtime.ComposerKt;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;

import app.node.ComposableConstants;
import app.node.ComposeNodeFns;
import app.node.NodeSetter;
import app.node.NodeUpdater;

import app.runtimeutils.ComposeRuntimeUtils;

import app.theme.ColorValue;

// Renders the content of a time picker dialog.
public final class TimePickerContent implements Function2 {
    /**
     * 0 selects the inner column content; every other value selects the outer surface, which
     * creates a kind-0 instance as its content.
     */
    public final int kind;
    public final TimePickerState timePicker;
    /**
     * Used directly as the click handler of the row's first button.
     */
    public final Function0 source;
    public final SizedBase field;
    /**
     * Never called here; it is only captured into the confirm callback in kind 0, or passed on to
     * the inner instance.
     */
    public final Function1 presenter;

    public TimePickerContent(TimePickerState timePickerState, Function0 onDismiss, SizedBase info, Function1 onSelection, int kind) {
        this.kind = kind;
        this.timePicker = timePickerState;
        this.source = onDismiss;
        this.field = info;
        this.presenter = onSelection;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer2 currentComposer = (Composer2) composer;
                ComposerImpl skipComposer;
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping; the && keeps the cast from running otherwise.
                if ((((Number) changed).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) currentComposer).isSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    // The same 24 sets both the column's padding and the size of the two spacers
                    // around the picker.
                    float padding = 24;
                    ColumnLayoutPolicy companion = ColumnLayoutPolicy.INSTANCE;
                    Modifier3 paddedModifier = PaddingKt.padding(companion, padding);
                    VerticalAlignment2 horizontalAlignment = Alignment.centerHorizontal;
                    LayoutResult columnPolicy = ColumnMeasurePolicy.column(Arrangement.Top, horizontalAlignment, currentComposer, 48);
                    ComposerImpl composerImpl = (ComposerImpl) currentComposer;
                    int compositeKeyHash = Long.hashCode(composerImpl.compositionKey);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier3 modifier = BoxKt.boxModifier(paddedModifier, currentComposer);
                    ComposeNodeFns constructor = ComposableConstants.Constructor;
                    // Emit the column node and apply its measure policy, locals, key hash and modifier
                    composerImpl.startNode();
                    // When inserting, a new node is built with the shared constructor; otherwise
                    // the existing node at this position is reused, and the setters below run in
                    // both cases.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposableConstants.SetMeasurePolicy;
                    // Each ComposerKt.set call applies one value to the current node; the row
                    // reuses these same setter objects.
                    ComposerKt.set(columnPolicy, setMeasurePolicy, currentComposer);
                    NodeSetter setLocalMap = ComposableConstants.SetResolvedCompositionLocals;
                    ComposerKt.set(localMap, setLocalMap, currentComposer);
                    Integer keyHash = compositeKeyHash;
                    NodeSetter setKeyHash = ComposableConstants.SetCompositeKeyHash;
                    ComposerKt.set(keyHash, setKeyHash, currentComposer);
                    NodeUpdater updateKeyHash = ComposableConstants.UpdateCompositeKeyHash;
                    // The update step follows the hash set; the row does both in one
                    // ComposeRuntimeUtils.setAll call.
                    ComposerKt.applyUpdate(currentComposer, updateKeyHash);
                    NodeSetter setModifier = ComposableConstants.SetModifier;
                    ComposerKt.set(modifier, setModifier, currentComposer);
                    // The title colour is the theme's textColor, read by consuming localTheme; the
                    // other arguments are passed as zeros, nulls and fixed integers.
                    TextDisplay.show("Select time", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            ((SuspendTaskB) composerImpl.consume(ThemeLocals.localTheme)).textTheme.textColor, currentComposer, 6, 0, 131070);
                    PaddingKt.spacer(PaddingModifiers.paddingAll(companion, padding), currentComposer);
                    TimePickerState timePicker = this.timePicker;
                    // The picker draws from the same TimePickerState instance that is later
                    // captured by the confirm callback.
                    KeyEventUtils.render(0, 0, 14, null, null, timePicker, currentComposer);
                    PaddingKt.spacer(PaddingModifiers.paddingAll(companion, padding), currentComposer);
                    // The row starts from a weight 1.0 modifier rather than from the padded
                    // modifier used by the column.
                    Modifier3 rowModifier = PaddingModifiers.weight(companion, 1.0F);
                    RowMeasurePolicy rowPolicy = EnterTransitionConverter.arrangement(Arrangement.Start, Alignment.centerVertical, currentComposer, 6);
                    int rowKeyHash = Long.hashCode(composerImpl.compositionKey);
                    CompositionLocalMap rowLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier3 rowMaterialized = BoxKt.boxModifier(rowModifier, currentComposer);
                    // Emit the button row node
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerKt.set(rowPolicy, setMeasurePolicy, currentComposer);
                    ComposerKt.set(rowLocalMap, setLocalMap, currentComposer);
                    // Sets the row's key hash and runs the update step, the two things the column
                    // did in separate calls.
                    ComposeRuntimeUtils.setAll(rowKeyHash, currentComposer, setKeyHash, currentComposer, updateKeyHash);
                    ComposerKt.set(rowMaterialized, setModifier, currentComposer);
                    // Dismiss button: source is the click handler, and pressedLambda is the
                    // button's content.
                    IconKt.button(this.source, null, false, null, null, null, ComposableSingletons.pressedLambda, currentComposer, 805306368, 510);
                    PaddingKt.spacer(PaddingModifiers.height(companion, 8), currentComposer);
                    composerImpl.startReplaceGroup(1567839311);
                    // The confirm callback is rebuilt when timePicker (compared as an instance),
                    // field or presenter has changed since the last composition, or when the slot
                    // is still EMPTY; otherwise the remembered instance is reused.
                    boolean invalid = composerImpl.changedInstance(timePicker);
                    SizedBase field = this.field;
                    // The bitwise | runs every changed call even after an earlier one has returned
                    // true, so each check runs on every composition.
                    invalid = invalid | composerImpl.changed(field);
                    Function1 presenter = this.presenter;
                    invalid = invalid | composerImpl.changed(presenter);
                    Object remembered = composerImpl.rememberedValue();
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = new DispatchingCallable(timePicker, field, presenter, 8);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function0 onConfirm = (Function0) remembered;
                    // Closes the replace group opened just above, before the confirm button is
                    // emitted outside it.
                    composerImpl.endGroup(false);
                    IconKt.button(onConfirm, null, false, null, null, null, ComposableSingletons.focusedLambda, currentComposer, 805306368, 510);
                    // The first endGroup(true) closes the row node and the second closes the
                    // column node, matching the two startNode calls in reverse order.
                    composerImpl.endGroup(true);
                    composerImpl.endGroup(true);
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 arrives here and builds the surface wrapper.
            default: {
                Composer2 currentComposer = (Composer2) composer;
                ComposerImpl skipComposer;
                if ((((Number) changed).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) currentComposer).isSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    CompositionLocal localShowsPreview = ThemeLocals.localTheme;
                    ComposerImpl composerImpl = (ComposerImpl) currentComposer;
                    // bg is the surfaceColor of the theme object read from localTheme, and it is
                    // read again on each composition that is not skipped.
                    ColorValue bg = ((SuspendTaskB) composerImpl.consume(localShowsPreview)).surfaceTheme.surfaceColor;
                    Modifier3 modifier = PaddingModifiers.weight(ColumnLayoutPolicy.INSTANCE, 1.0F);
                    Function1 function1 = this.presenter;
                    // The content lambda, keyed -1066676752, wraps a kind-0 TimePickerContent that
                    // shares all four captured values, so the column above renders inside this
                    // surface.
                    ColorSurface.surface(modifier, bg, 0L, 0L, 6, 0.0F, null,
                            ComposableLambdas.composableLambda(-1066676752, new TimePickerContent(this.timePicker, this.source, this.field, function1, 0), composerImpl),
                            composerImpl, 12607494, 108);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
