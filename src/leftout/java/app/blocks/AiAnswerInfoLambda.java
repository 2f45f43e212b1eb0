/*
 * Draws one icon from a drawable resource, tinted with the primary content color read from
 * LocalThemeColors and labelled with the AI answer information string. The lambda captures
 * nothing, so the single shared INSTANCE serves every caller.
 */
package app.blocks;

import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.theme.ThemeLocals;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AiAnswerInfoLambda implements Function2 {
    public static final /* synthetic */ AiAnswerInfoLambda INSTANCE = new AiAnswerInfoLambda();

    public /* synthetic */ AiAnswerInfoLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        // Uses the same skip rule as the other lambdas: when the low two flag bits equal 2 and E()
        // is true, only V() runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !((r1.h0_2) composer2).E()) {
            final h2.s_2 modifier = k0.j2_2.p(h2.p_2.d, 14);
            // drawable resource id of the icon
            final t2.c_2 painterResource = d10.a_2.q0(2131231064, composer2, 0);
            ((r1.h0_2) composer2).b0(159743073);
            // The color is read between b0 with a fixed key and p(false), so the theme lookup runs
            // on every call that is not skipped.
            long contentPrimary = ((ThemeColors) ((r1.h0_2) composer2).j(ThemeLocals.LocalThemeColors)).content.primary;
            ((r1.h0_2) composer2).p(false);
            l1.n7_2.a(painterResource, ResourceStrings.get(composer2, com.lorreria.lorreria.R.string.intercom_ai_answer_information), modifier, contentPrimary, composer2, 392, 0);
        } else {
            ((r1.h0_2) composer2).V();
        }
        return Unit.INSTANCE;
    }
}
