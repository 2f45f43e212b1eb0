/*
 * Function2 bodies that each render one component from a single captured boolean, with the branch
 * chosen by kind. Kind 0 forwards flag to a90.e_2.a with r1.g_2.H(1) as flags. Kind 1 and any
 * other kind call vc_2.a.b(flag, null, composer, 3072) when S(lowBit, shouldCompose) returns true,
 * and V() otherwise.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui2.vc_2;
import r1.h0_2;
import r1.m_2;

public final class BooleanLambda implements Function2 {
    public final int kind;
    public final boolean flag;

    /**
     * The byte parameter only selects this overload; kind comes from the int.
     */
    public BooleanLambda(byte b, int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Always produces kind 0; the int argument is not stored.
     */
    public BooleanLambda(boolean flag, int index) {
        this.kind = 0;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        m_2 composer2 = (m_2) composer;
        // changed must be an Integer here, since another Number type fails this cast; the other
        // classes cast it to Number.
        Integer changedFlags = (Integer) changed;
        switch (kind) {
            case 0:
                // Throws NullPointerException if changed is null; its value is not used further in
                // kind 0.
                changedFlags.getClass();
                int updateChangedFlags = r1.g_2.H(1);
                a90.e_2.a(flag, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int intValue = changedFlags;
                boolean shouldCompose = (intValue & 3) != 2;
                int lowBit = intValue & 1;
                h0_2 composerImpl = (h0_2) composer2;
                if (composerImpl.S(lowBit, shouldCompose)) {
                    vc_2.a.b(flag, null, composer2, 3072);
                } else {
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            default:
                int intValue2 = changedFlags;
                boolean shouldCompose2 = (intValue2 & 3) != 2;
                int lowBit2 = intValue2 & 1;
                h0_2 composerImpl2 = (h0_2) composer2;
                if (composerImpl2.S(lowBit2, shouldCompose2)) {
                    vc_2.a.b(flag, null, composer2, 3072);
                } else {
                    composerImpl2.V();
                }
                return Unit.INSTANCE;
        }
    }
}
