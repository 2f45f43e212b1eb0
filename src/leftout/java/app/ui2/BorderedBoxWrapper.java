/*
 * Captures the arguments of one BoxLayouts.BorderedBox call and replays it when invoked with an
 * r1.m_2 and a boxed Integer. The Integer is unboxed but its value is discarded.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BorderedBoxWrapper implements Function2
{
    public final BoxStyle style;
    public final h2.s_2 modifier;
    public final boolean enabled;
    public final o2.u0_2 colors;
    public final long borderColor;
    public final long focusedColor;
    public final long disabledColor;
    public final long errorColor;
    public final long textColor;
    /**
     * flags gets its low bit forced on and passes through H before reaching BorderedBox. mask is
     * passed through as is, as the final argument.
     */
    public final int flags;
    public final int mask;

    /**
     * The five long colors are stored in parameter order and passed back in the same order, so
     * reordering either side swaps colors.
     */
    public BorderedBoxWrapper(BoxStyle styleEffect, h2.s_2 modifier, boolean enabled, o2.u0_2 colors, long borderColor, long focusedColor, long disabledColor, long errorColor, long textColor, int flags, int mask) {
        this.style = styleEffect;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.borderColor = borderColor;
        this.focusedColor = focusedColor;
        this.disabledColor = disabledColor;
        this.errorColor = errorColor;
        this.textColor = textColor;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing the second argument throws on null, so every call needs a non-null Integer.
        r1.m_2 composer = (r1.m_2) obj;
        ((Integer) obj2).intValue();
        BoxStyle effect = style;
        h2.s_2 modifier3 = modifier;
        boolean enabled = this.enabled;
        o2.u0_2 colors = this.colors;
        int changed = r1.g_2.H(flags | 1);
        BoxLayouts.BorderedBox(effect, modifier3, enabled, colors, borderColor, focusedColor, disabledColor, errorColor, textColor, composer, changed, mask);
        return Unit.INSTANCE;
    }
}
