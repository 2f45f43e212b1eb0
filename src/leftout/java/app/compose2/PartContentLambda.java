/*
 * Function2 bodies built from a captured ab0.r_2 part and a click callback. Kind 0 reads the
 * part's e field as a vf0.a_2 and passes its text, number and two colours to ul0.d_2.g. Any other
 * kind renders an m6_2.b button with LambdaConstants.secondLambda as content, but only when the
 * part is an ie0.d_2 whose v is true. Both kinds call V() instead when the low two bits of changed
 * are 2 and E() returns true.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui2.m6_2;
import o2.t_2;
import r1.h0_2;
import r1.m_2;
import r1.r2_2;

public final class PartContentLambda implements Function2 {
    public final int kind;
    public final ab0.r_2 part;
    public final Function0 onClick;

    public PartContentLambda(ab0.r_2 part, Function0 onClick, int kind) {
        this.kind = kind;
        this.part = part;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                m_2 composer2 = (m_2) composer;
                int intValue = ((Number) changed).intValue();
                // The cast happens before the skip test, so a part whose e is not a vf0.a_2 throws
                // even when V() would be called.
                vf0.a_2 topBarState = (vf0.a_2) this.part.e;
                h0_2 composerImpl;
                if ((intValue & 3) == 2 && (composerImpl = (h0_2) composer2).E()) {
                    composerImpl.V();
                } else {
                    String text = topBarState.b;
                    // A null b becomes the empty string before it reaches ul0.d_2.g; a may be null
                    // and is passed on unchanged.
                    String str = text == null ? "" : text;
                    Integer num = topBarState.a;
                    t_2 colorValue = topBarState.c;
                    h0_2 composerImpl2 = (h0_2) composer2;
                    // Each colour read sits between its own b0 key and p(false).
                    composerImpl2.b0(1124473084);
                    long titleColor = colorValue.a;
                    composerImpl2.p(false);
                    t_2 colorValue2 = topBarState.d;
                    composerImpl2.b0(1124476507);
                    long subtitleColor = colorValue2.a;
                    composerImpl2.p(false);
                    ul0.d_2.g(null, str, null, null, null, onClick, num, false, titleColor, subtitleColor, 0L, null,
                            null, composer2, 0, 0, 7325);
                }
                return Unit.INSTANCE;
            default:
                m_2 composer3 = (m_2) composer;
                h0_2 composerImpl3;
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl3 = (h0_2) composer3).E()) {
                    composerImpl3.V();
                } else {
                    ab0.r_2 part = this.part;
                    // Any other part emits nothing; the test and every call are skipped together.
                    if (part instanceof ie0.d_2 && ((ie0.d_2) part).v) {
                        h0_2 composerImpl4 = (h0_2) composer3;
                        composerImpl4.b0(159743073);
                        r2_2 themeLocal = yf0.g_2.a;
                        // The same theme local is read twice, each read bracketed by b0(159743073)
                        // and p(false). colors.a and colors2.b become the two colour arguments of
                        // m6_2.b.
                        yf0.f_2 colors = (yf0.f_2) composerImpl4.j(themeLocal);
                        composerImpl4.p(false);
                        long primary = colors.a;
                        composerImpl4.b0(159743073);
                        yf0.f_2 colors2 = (yf0.f_2) composerImpl4.j(themeLocal);
                        composerImpl4.p(false);
                        long secondary = colors2.b;
                        h2.s_2 paddedModifier = k0.c_2.E(h2.p_2.d, 0.0F, 0.0F, 0.0F, 16, 7);
                        t0.h_2 shape = t0.i_2.a;
                        b2.i_2 content = LambdaConstants.secondLambda;
                        m6_2.b(onClick, paddedModifier, shape, primary, secondary, null, content, composer3, 12582960, 96);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
