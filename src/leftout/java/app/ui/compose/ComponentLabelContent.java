/*
 * Keeps the arguments of SurfaceComponents.HintText so the composer can run it again with the same
 * modifier, text and colours.
 */
package app.ui.compose;

import ui.compose2.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.m_2;

public final class ComponentLabelContent implements Function2 {
    public final long textColor;
    public final String text;
    public final long backgroundColor;
    public final s_2 modifier;

    /**
     * The changed argument is dropped. invoke always derives fresh flags from r1.g_2.H(7) instead
     * of using obj2.
     */
    public ComponentLabelContent(s_2 modifier, String text, long textColor, long backgroundColor, int changed) {
        this.modifier = modifier;
        this.textColor = textColor;
        this.text = text;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        int updateChangedFlags = r1.g_2.H(7);
        SurfaceComponents.HintText(this.modifier, this.text, this.textColor, this.backgroundColor, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
