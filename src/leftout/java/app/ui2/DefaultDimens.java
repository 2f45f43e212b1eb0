/*
 * Holds two shared constants set during class initialization: a k0.y1_2 built from four zeros, and
 * defaultSize copied from q1.e_2.a.
 */
package app.ui2;

public abstract class DefaultDimens {
    public static final k0.y1_2 NoPadding;
    public static final float defaultSize;

    static {
        float f = 0;
        NoPadding = new k0.y1_2(f, f, f, f);
        defaultSize = q1.e_2.a;
        int i = q1.d_2.a;
        int i2 = q1.c_2.a;
        int i3 = q1.b_2.a;
        int i4 = q1.a_2.a;
    }
}
