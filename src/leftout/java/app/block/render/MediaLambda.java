/*
 * Defers CodeBlockUi.drawCodeBlockSurface with six captured values. invoke supplies the composer
 * and never reads its second argument.
 */
package app.block.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediaLambda implements Function2 {
    public final boolean enabled;
    public final int index;
    public final t3.g_2 spacing;
    public final long startMillis;
    public final long endMillis;
    public final t3.r0_2 style;

    /**
     * The flags argument is not stored; invoke always passes the constant 7 through r1.g_2.H,
     * whatever the caller gave.
     */
    public MediaLambda(boolean enabled, int index, t3.g_2 spacing, long startMillis, long endMillis, t3.r0_2 style, int flags) {
        this.enabled = enabled;
        this.index = index;
        this.spacing = spacing;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        CodeBlockUi.drawCodeBlockSurface(this.enabled, this.index, this.spacing, this.startMillis, this.endMillis, this.style, composer, r1.g_2.H(7));
        return Unit.INSTANCE;
    }
}
