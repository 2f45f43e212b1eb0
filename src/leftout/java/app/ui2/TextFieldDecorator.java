/*
 * A three-argument callback that receives a Function2, an r1.m_2 and an Integer flags value. It
 * passes the Function2 together with the stored label, states, slots and colors to
 * FieldDefaults.INSTANCE.DecorationBox. The remaining slots of that call are filled with null or
 * false.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldDecorator implements dh0.l_2 {
    public final String label;
    public final boolean isError;
    public final boolean enabled;
    public final y3.d0_2 interactionSource;
    public final i0.j_2 shape;
    public final Function2 decorator;
    public final Function2 leading;
    public final Function2 trailing;
    public final o2.u0_2 colors;
    public final ColorPalette palette;

    public TextFieldDecorator(String str, boolean z, boolean z2, y3.d0_2 interactionSource, i0.j_2 shape, Function2 function2, Function2 function22, Function2 function23, o2.u0_2 colors, ColorPalette colorPalette) {
        this.label = str;
        this.isError = z;
        this.enabled = z2;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.decorator = function2;
        this.leading = function22;
        this.trailing = function23;
        this.colors = colors;
        this.palette = colorPalette;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        Function2 function2 = (Function2) obj;
        r1.m_2 composer = (r1.m_2) obj2;
        int i = (Integer) obj3;
        // Only when the bits under mask 6 are zero does h on the Function2 decide whether 4 or 2
        // is added. For example, flags 0 become 4 when h returns true.
        if ((i & 6) == 0) {
            if (((r1.h0_2) composer).h(function2)) {
                i |= 4;
            } else {
                i |= 2;
            }
        }
        // skip is true unless the bits under mask 19 equal exactly 18. For example, 4 and 2 both
        // give true. The low bit and skip go to S, and V runs instead of DecorationBox when S
        // returns false.
        boolean skip = (i & 19) != 18;
        int changed = i & 1;
        r1.h0_2 composerImpl = (r1.h0_2) composer;
        if (composerImpl.S(changed, skip)) {
            Function2 function22 = this.leading;
            Function2 function23 = this.trailing;
            // (i << 3) & 112 moves the bits of mask 14 up by three before they reach
            // DecorationBox; for example, 4 becomes 32. The other two ints are fixed.
            FieldDefaults.INSTANCE.DecorationBox(this.label, function2, this.isError, this.enabled, this.interactionSource, this.shape, false, null, this.decorator, function22, function23, null, null, null, this.colors, this.palette, null, null, composer, (i << 3) & 112, 100663296, 196608);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
