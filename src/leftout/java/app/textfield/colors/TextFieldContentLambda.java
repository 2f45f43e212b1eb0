/*
 * Composable content lambda that draws a text field in one of two forms. When outlined is true it
 * calls pa_2.a, and otherwise lg_2.b. Value, change callback, modifier, keyboard options and
 * keyboard actions come from the shared LayoutTracerHelper slots. Enabled, readOnly and error are
 * read from props when the lambda runs. The captured label, placeholder, icon, prefix, suffix and
 * supporting-text slots are passed along with style, shape, colors and the line limits. Each
 * branch is bracketed by a b0 call with its own constant and a p(false) call on the composer.
 */
package app.textfield.colors;

import expo.modules.ui.textfield.TextFieldProps;

import app.support3.LayoutTracerHelper;

import ui.compose2.s_2;

import app.ui2.lg_2;
import app.ui2.pa_2;
import app.ui2.yf_2;

import o2.u0_2;

import r1.h0_2;

import app.bridge4.r0_2;

import app.text.input.v0_2;
import app.text.input.w0_2;

import y3.d0_2;
import y3.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContentLambda implements Function2 {
    /**
     * Chooses between pa_2.a when true and lg_2.b when false; nothing else in the arguments
     * depends on it.
     */
    public final boolean outlined;
    public final LayoutTracerHelper holder;
    public final TextFieldProps props;
    public final r0_2 style;
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final d0_2 visualTransformation;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final u0_2 shape;
    public final yf_2 colors;

    public TextFieldContentLambda(boolean outlined, LayoutTracerHelper holder, TextFieldProps props, r0_2 style, b2.i_2 label, b2.i_2 placeholder, b2.i_2 leadingIcon, b2.i_2 trailingIcon, b2.i_2 prefix, b2.i_2 suffix, b2.i_2 supportingText, d0_2 visualTransformation, boolean singleLine, int maxLines, int minLines, u0_2 shape, yf_2 colors) {
        this.outlined = outlined;
        this.holder = holder;
        this.props = props;
        this.style = style;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.visualTransformation = visualTransformation;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.shape = shape;
        this.colors = colors;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        LayoutTracerHelper holder = this.holder;
        // Both keyboard slots are read before the skip check, so they are fetched even when the
        // call returns early.
        v0_2 keyboardActions = (v0_2) holder.quaternary;
        w0_2 keyboardOptions = (w0_2) holder.tertiary;
        // Same skip check as the other content lambdas: low bits equal to 2 and E() returning true
        // lead to V() and an early return.
        if ((changed & 3) == 2) {
            h0_2 composerImpl = (h0_2) composer;
            if (composerImpl.E()) {
                composerImpl.V();
                return Unit.INSTANCE;
            }
        }

        TextFieldProps props = this.props;
        if (this.outlined) {
            ((h0_2) composer).b0(1336652189);
            w_2 value = (w_2) holder.primary;
            Function1 onValueChange = (Function1) holder.secondary;
            s_2 modifier = (s_2) holder.quinary;
            boolean enabled = props.getEnabled();
            boolean readOnly = props.getReadOnly();
            boolean error = props.isError();
            // This call ends with the extra ints 0, 0 and 1048576, while the other branch passes a
            // single 0.
            pa_2.a(value, onValueChange, modifier, enabled, readOnly, this.style, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, error, this.visualTransformation, keyboardOptions, keyboardActions, this.singleLine, this.maxLines, this.minLines, this.shape, this.colors, composer, 0, 0, 1048576);
            ((h0_2) composer).p(false);
        } else {
            ((h0_2) composer).b0(1337334437);
            w_2 value = (w_2) holder.primary;
            Function1 onValueChange = (Function1) holder.secondary;
            s_2 modifier = (s_2) holder.quinary;
            boolean enabled = props.getEnabled();
            boolean readOnly = props.getReadOnly();
            boolean error = props.isError();
            u0_2 shape = this.shape;
            // Takes the same leading arguments as the outlined branch, with shape read into a
            // local first.
            lg_2.b(value, onValueChange, modifier, enabled, readOnly, this.style, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, error, this.visualTransformation, keyboardOptions, keyboardActions, this.singleLine, this.maxLines, this.minLines, shape, this.colors, composer, 0);
            ((h0_2) composer).p(false);
        }

        return Unit.INSTANCE;
    }
}
