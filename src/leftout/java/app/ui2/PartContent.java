/*
 * One lambda class re-invokes one of three composables, selected by mode. Mode 0 is a toggle
 * through MaterialControls.toggle, mode 1 a chip through Chips.chip, and mode 2 a conversation
 * part through ActionPartRenderer.render. Each constructor writes its own arguments into the
 * shared Object fields, so a field's runtime type depends on the mode. invoke casts each field
 * back only in the branch that matches.
 */
package app.ui2;

import io.intercom.android.sdk.models.Part;

import app.blocks.ActionPartRenderer;
import app.blocks.BlockRenderState;
import interaction.InteractionHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableBlock;
import runtime.ComposeUpdates;
import runtime.ComposerHandle;
import shapes.ShapeSpec;
import ui.UiModifier;

public final class PartContent implements Function2 {
    public final int mode;
    public final Object content;
    public final boolean enabled;
    public final boolean selected;
    public final Object onClick;
    public final Object state;
    public final Object colors;
    public final Object interactionSource;
    public final int changedFlags;

    public PartContent(UiModifier modifier, boolean enabled, boolean selected,
                                        ChipColors chipColors, Function2 label, InteractionHolder interactions,
                                        ShapeSpec shape, int changedFlags) {
        // Mode 1 (chip): content holds the modifier, onClick the chip colors, state the label,
        // colors the interaction holder and interactionSource the shape.
        this.mode = 1;
        this.content = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = chipColors;
        this.state = label;
        this.colors = interactions;
        this.interactionSource = shape;
        this.changedFlags = changedFlags;
    }

    public PartContent(Part part, BlockRenderState renderState,
                            Function0 onRetry, Function1 onAction, boolean enabled,
                            Function0 onDismiss, boolean selected, int changedFlags) {
        // Mode 2 (part): content holds the part, state the render state, interactionSource
        // onRetry, onClick onAction and colors onDismiss.
        this.mode = 2;
        this.content = part;
        this.state = renderState;
        this.interactionSource = onRetry;
        this.onClick = onAction;
        this.enabled = enabled;
        this.colors = onDismiss;
        this.selected = selected;
        this.changedFlags = changedFlags;
    }

    public PartContent(boolean enabled, Function1 onClick, UiModifier modifier,
                                         boolean selected, ToggleColors toggleColors, ShapeSpec shape,
                                         ComposableBlock label, int changedFlags) {
        // Mode 0 (toggle): content holds the modifier, onClick the click callback, state the
        // toggle colors, interactionSource the shape and colors the label.
        this.mode = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = modifier;
        this.selected = selected;
        this.state = toggleColors;
        this.interactionSource = shape;
        this.colors = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mode 2 is reached through default; the constructors assign only 0, 1 or 2, so no other
        // value arrives.
        switch (this.mode) {
            case 0:
                {
                    Function1 onClick = (Function1) this.onClick;
                    UiModifier modifier = (UiModifier) this.content;
                    ToggleColors toggleColors = (ToggleColors) this.state;
                    ShapeSpec shape = (ShapeSpec) this.interactionSource;
                    ComposableBlock label = (ComposableBlock) this.colors;
                    ComposerHandle composer = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    // toggle takes its flags first and enabled and selected last, unlike the other
                    // branches. The flags are the captured ones with the lowest bit forced on by
                    // OR 1.
                    MaterialControls.toggle(ComposeUpdates.updateChangedFlags(this.changedFlags | 1), label, modifier, onClick, toggleColors, shape, composer, this.enabled, this.selected);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    UiModifier modifier = (UiModifier) this.content;
                    ChipColors chipColors = (ChipColors) this.onClick;
                    Function2 label = (Function2) this.state;
                    InteractionHolder interactions = (InteractionHolder) this.colors;
                    ShapeSpec shape = (ShapeSpec) this.interactionSource;
                    ComposerHandle composer2 = (ComposerHandle) obj;
                    ((Integer) obj2).intValue();
                    // The intValue call just before this, like getClass in the other branches,
                    // only forces unboxing, which throws on null; its result is discarded.
                    int flags = ComposeUpdates.updateChangedFlags(this.changedFlags | 1);
                    Chips.chip(modifier, this.enabled, this.selected, chipColors, label, interactions, shape, composer2, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Part part = (Part) this.content;
                    BlockRenderState renderState = (BlockRenderState) this.state;
                    Function0 onRetry = (Function0) this.interactionSource;
                    Function1 onAction = (Function1) this.onClick;
                    Function0 onDismiss = (Function0) this.colors;
                    ComposerHandle composer3 = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    int flags = ComposeUpdates.updateChangedFlags(this.changedFlags | 1);
                    // Arguments reach render in the same order the mode 2 constructor received
                    // them, with the composer and the rebuilt flags appended.
                    ActionPartRenderer.render(part, renderState, onRetry, onAction, this.enabled, onDismiss, this.selected, composer3, flags);
                    return Unit.INSTANCE;
                }
        }
    }

}
