/*
 * Stores every argument of one ChipLayouts.Chip call and replays it when invoked, passing along
 * the r1.m_2 it receives. Two ints derived from the stored flags go last. The second argument must
 * be a non-null Integer, but its value is not used.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipWrapper implements Function2 {
    public final float width;
    public final h2.s_2 modifier;
    public final StateHolder state;
    public final Function0 onClick;
    public final float elevation;
    public final boolean enabled;
    public final o2.u0_2 colors;
    public final long startColor;
    public final long endColor;
    public final float cornerRadius;
    public final float borderWidth;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final b2.i_2 content;
    public final int flags;
    public final int extraFlags;

    /**
     * Arguments are stored in the order received. The floats become width, elevation, cornerRadius
     * and borderWidth, and j and j2 become startColor and endColor.
     */
    public ChipWrapper(float f, h2.s_2 modifier, StateHolder stateHolder, Function0 function0, float f2, boolean z, o2.u0_2 painterModifier, long j, long j2, float f3, float f4, Function2 function2, Function2 function22, b2.i_2 composableLambda, int i, int i2) {
        this.width = f;
        this.modifier = modifier;
        this.state = stateHolder;
        this.onClick = function0;
        this.elevation = f2;
        this.enabled = z;
        this.colors = painterModifier;
        this.startColor = j;
        this.endColor = j2;
        this.cornerRadius = f3;
        this.borderWidth = f4;
        this.leadingIcon = function2;
        this.trailingIcon = function22;
        this.content = composableLambda;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer = (r1.m_2) obj;
        ((Integer) obj2).getClass();
        // The low bit is forced on in flags before H, while extraFlags goes to H unchanged. Both
        // results reach Chip as its last two arguments.
        int changed = r1.g_2.H(this.flags | 1);
        int changedExtra = r1.g_2.H(this.extraFlags);
        ChipLayouts.Chip(this.width, this.modifier, this.state, this.onClick, this.elevation, this.enabled, this.colors, this.startColor, this.endColor, this.cornerRadius, this.borderWidth, this.leadingIcon, this.trailingIcon, this.content, composer, changed, changedExtra);
        return Unit.INSTANCE;
    }
}
