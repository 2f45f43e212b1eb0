/*
 * Captures all nineteen arguments of AttributeTextFieldKt.AttributeTextField, plus three changed
 * masks, so the call can be replayed later with a new composer. invoke forwards the fields in
 * exactly their declared order, then adds the composer and the three masks at the end.
 */
package app.welvoria;

import app.bridge4.TextStyle;
import app.text.input.KeyboardActions;
import app.text.input.TextFieldColors;
import graphics.PainterModifier;
import interaction.SuspendSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.PaddingValues;
import material.Indication;
import measure.TextMeasurer;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;

public final class PanelContent implements Function2 {
    public final String label;
    public final Function1 onAction;
    public final Modifier3 layoutSpec;
    /**
     * checked, expanded and clipToBounds are all booleans, and startIndex and endIndex are both
     * ints, so only their position keeps them from being swapped.
     */
    public final boolean checked;
    public final boolean expanded;
    public final TextStyle textStyle;
    /**
     * leadingContent, trailingContent and headerContent share the Function2 type. Swapping any two
     * in the constructor or in invoke still compiles but passes the wrong content.
     */
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Function2 headerContent;
    public final TextMeasurer textMeasurer;
    public final TextFieldColors colors;
    public final KeyboardActions shape;
    public final boolean clipToBounds;
    public final int startIndex;
    public final int endIndex;
    public final SuspendSink interactionSource;
    public final PainterModifier scrollState;
    public final Indication indication;
    public final PaddingValues focusRequester;
    /**
     * ORed with 1 and then passed through updateChangedFlags; for example, a stored 0 becomes
     * updateChangedFlags(1).
     */
    public final int changedA;
    /**
     * Passed through updateChangedFlags without the extra bit.
     */
    public final int changedB;
    /**
     * Forwarded as stored, with no adjustment.
     */
    public final int changedC;

    public PanelContent(String label, Function1 onAction, Modifier3 layoutSpec, boolean checked, boolean expanded,
                        TextStyle textStyle, Function2 leadingContent, Function2 trailingContent, Function2 headerContent,
                        TextMeasurer textMeasurer, TextFieldColors colors, KeyboardActions shape, boolean clipToBounds,
                        int startIndex, int endIndex, SuspendSink interactionSource, PainterModifier scrollState,
                        Indication indication, PaddingValues focusRequester, int changedA, int changedB, int changedC) {
        this.label = label;
        this.onAction = onAction;
        this.layoutSpec = layoutSpec;
        this.checked = checked;
        this.expanded = expanded;
        this.textStyle = textStyle;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.headerContent = headerContent;
        this.textMeasurer = textMeasurer;
        this.colors = colors;
        this.shape = shape;
        this.clipToBounds = clipToBounds;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.interactionSource = interactionSource;
        this.scrollState = scrollState;
        this.indication = indication;
        this.focusRequester = focusRequester;
        this.changedA = changedA;
        this.changedB = changedB;
        this.changedC = changedC;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).intValue();

        int flagsA = ComposerKt.updateChangedFlags(this.changedA | 1);
        int flagsB = ComposerKt.updateChangedFlags(this.changedB);

        AttributeTextFieldKt.AttributeTextField(
                this.label, this.onAction, this.layoutSpec, this.checked, this.expanded,
                this.textStyle, this.leadingContent, this.trailingContent, this.headerContent,
                this.textMeasurer, this.colors, this.shape, this.clipToBounds, this.startIndex,
                this.endIndex, this.interactionSource, this.scrollState, this.indication,
                this.focusRequester, composer, flagsA, flagsB, this.changedC
        );

        return Unit.INSTANCE;
    }
}
