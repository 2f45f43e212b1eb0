/*
 * Holds a style, a color, a size and a background, and passes them with the composer to
 * AppUtilsKt.PlaceholderBox each time it is invoked.
 */
package survey.ui;

import ui.compose2.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.m_2;

import app.support2.AppUtilsKt;

public final class TextStyleLambda implements Function2 {
    public final long background;
    public final long color;
    public final float size;
    public final s_2 style;

    public TextStyleLambda(s_2 style, long color, float size, long background, int flags) {
        this.style = style;
        this.color = color;
        this.size = size;
        this.background = background;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        ((Integer) changed).getClass();
        // The Integer cast above only requires a non-null Integer. The flag value given to
        // PlaceholderBox is always r1.g_2.H(1).
        int changedFlags = r1.g_2.H(1);
        AppUtilsKt.PlaceholderBox(this.style, this.color, this.size, this.background, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
