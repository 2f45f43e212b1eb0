/*
 * Keeps the arguments of SurfaceComponents.ActionButton so the composer can run the same button
 * again. invoke ignores obj2 and passes flags computed by r1.g_2.H(1).
 */
package app.ui.compose;

import ui.compose2.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import r1.m_2;

public final class ComponentContent implements Function2 {
    public final String text;
    public final long containerColor;
    public final long iconColor;
    public final Function0 onClick;
    public final long contentColor;
    public final long borderColor;
    public final s_2 modifier;

    /**
     * The changed argument is not stored, and each invoke recomputes its flags instead of reusing
     * it.
     */
    public ComponentContent(s_2 modifier, long containerColor, long contentColor, String text, long borderColor,
            long iconColor, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.text = text;
        this.borderColor = borderColor;
        this.iconColor = iconColor;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        int flags = r1.g_2.H(1);
        // The arguments go out in the captured order of modifier, container colour, content
        // colour, text, border colour, icon colour and click handler.
        SurfaceComponents.ActionButton(this.modifier, this.containerColor, this.contentColor, this.text,
                this.borderColor, this.iconColor, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
