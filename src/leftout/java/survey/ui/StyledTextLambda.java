/*
 * Captures the text, its style and the styling values at construction, then passes them unchanged,
 * together with the composer, to AppHelpers.BodyText on each invoke.
 */
package survey.ui;

import ui.compose2.s_2;

import app.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.m_2;

import x3.k_2;

public final class StyledTextLambda implements Function2 {
    public final String text;
    public final s_2 textStyle;
    public final long lineHeight;
    public final float letterSpacing;
    public final long color;
    public final k_2 fontWeight;
    public final long background;
    public final long shadow;

    public StyledTextLambda(String text, s_2 textStyle, long lineHeight, float letterSpacing, long color, k_2 fontWeight, long background, long shadow, int flags) {
        this.text = text;
        this.textStyle = textStyle;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.color = color;
        this.fontWeight = fontWeight;
        this.background = background;
        this.shadow = shadow;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        ((Integer) changed).getClass();
        // The cast and getClass() above throw unless changed is a non-null Integer. Its value is
        // then dropped, and the flags handed to BodyText are always whatever r1.g_2.H(1) returns,
        // not anything derived from the caller.
        int changedFlags = r1.g_2.H(1);
        AppHelpers.BodyText(this.text, this.textStyle, this.lineHeight, this.letterSpacing, this.color, this.fontWeight, this.background, this.shadow, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
