/*
 * Composable content lambda that renders a basic text field from values held in a
 * LayoutTracerHelper, plus captured props and styling. It first returns early when the skip check
 * on changedArg succeeds. Otherwise it reads value, change callback, modifier, keyboard options
 * and keyboard actions from the holder's slots. It then wraps the decoration through b2.j_2.e and
 * calls r_2.c with everything.
 */
package app.textfield.colors;

import expo.modules.ui.textfield.BasicTextFieldProps;

import app.events.EventHandlers;
import app.support3.LayoutTracerHelper;

import ui.compose2.s_2;

import o2.w0_2;

import r1.h0_2;

import app.bridge4.r0_2;

import app.text.input.r_2;
import app.text.input.v0_2;

import y3.d0_2;
import y3.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldDecorLambda implements Function2 {
    public final LayoutTracerHelper holder;
    public final BasicTextFieldProps props;
    public final r0_2 style;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final d0_2 visualTransformation;
    public final w0_2 cursorBrush;
    public final Function2 decoration;

    public TextFieldDecorLambda(LayoutTracerHelper holder, BasicTextFieldProps props, r0_2 style, boolean singleLine, int maxLines, int minLines, d0_2 visualTransformation, w0_2 cursorBrush, b2.i_2 decoration) {
        this.holder = holder;
        this.props = props;
        this.style = style;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.cursorBrush = cursorBrush;
        this.decoration = decoration;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        // When the low two bits of changedArg equal 2, for example 6 & 3 = 2, and composerImpl.E()
        // returns true, V() is called and nothing is emitted.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            h0_2 composerImpl = (h0_2) composer;
            if (composerImpl.E()) {
                composerImpl.V();
                return Unit.INSTANCE;
            }
        }

        LayoutTracerHelper holder = this.holder;
        // The slot roles are fixed: primary is the value, secondary the change callback, tertiary
        // the keyboard options, quaternary the keyboard actions and quinary the modifier. Whatever
        // fills the holder must follow the same layout.
        w_2 value = (w_2) holder.primary;
        Function1 onValueChange = (Function1) holder.secondary;
        s_2 modifier = (s_2) holder.quinary;
        BasicTextFieldProps props = this.props;
        // enabled and readOnly are read from props on every invocation rather than captured when
        // the lambda was built.
        boolean enabled = props.getEnabled();
        boolean readOnly = props.getReadOnly();
        v0.w0_2 keyboardOptions = (v0.w0_2) holder.tertiary;
        v0_2 keyboardActions = (v0_2) holder.quaternary;
        // The decoration box is not this.decoration itself but an EventHandlers that wraps it
        // together with the holder.
        b2.i_2 decorationBox = b2.j_2.e(1248869425, new EventHandlers(this.decoration, 7, holder), composer);
        r_2.c(value, onValueChange, modifier, enabled, readOnly, this.style, keyboardOptions, keyboardActions, this.singleLine, this.maxLines, this.minLines, this.visualTransformation, null, null, this.cursorBrush, decorationBox, composer, 0, 12288);
        return Unit.INSTANCE;
    }
}
