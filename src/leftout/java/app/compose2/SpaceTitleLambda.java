/*
 * Picks one of three composable bodies by kind, renders it against the composer passed as the
 * first argument, and returns Unit. Kinds 0 and 1 build the same titled row through ul0.d_2.g with
 * the stored callback, the boxed value and two theme colours; they differ only in the title string
 * resource. Any other kind passes the stored function, a callback created once and the value to
 * wf0.a_2.b. Every branch first checks whether it may skip its body.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.h0_2;
import r1.r2_2;

public final class SpaceTitleLambda implements Function2 {
    /**
     * Selects the branch: 0 uses the messages space title, 1 uses the tickets space title, and any
     * other value takes the default branch.
     */
    public final int kind;

    public final Function0 function0;
    /**
     * Goes to ul0.d_2.g boxed as its seventh argument in kinds 0 and 1, and to wf0.a_2.b as its
     * third argument in the default branch.
     */
    public final int value;

    public SpaceTitleLambda(Function0 function0, int value, int kind) {
        this.kind = kind;
        this.function0 = function0;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object2, Object object3) {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                {
                    r1.m_2 composer = (r1.m_2) object2;
                    // The skip path needs both checks to pass: the low two bits of the second
                    // argument must equal 2 (2 or 6 pass, 3 or 0 do not), and E() must return
                    // true. If either fails, the body runs.
                    h0_2 skipping;
                    // skip when nothing changed since the last composition
                    if ((((Number) object3).intValue() & 3) == 2 && (skipping = (h0_2) composer).E()) {
                        skipping.V();
                    } else {
                        // The title is looked up through the composer before any theme colours are
                        // read.
                        String str6 = d30.h_2.X(composer, com.lorreria.lorreria.R.string.intercom_messages_space_title);
                        Integer boxedValue = value;
                        h0_2 composerImpl = (h0_2) composer;
                        // Each theme read is wrapped in b0 with the same key and then p(false).
                        // The first lookup takes field e as the main colour and the second takes
                        // field f as the supporting colour.
                        composerImpl.b0(159743073);
                        r2_2 themeLocal = yf0.g_2.a;
                        yf0.f_2 colors = (yf0.f_2) composerImpl.j(themeLocal);
                        composerImpl.p(false);
                        long tavga = colors.e;
                        composerImpl.b0(159743073);
                        yf0.f_2 colors2 = (yf0.f_2) composerImpl.j(themeLocal);
                        composerImpl.p(false);
                        long tavgaSupporting = colors2.f;
                        // Only the title, the stored callback, the boxed value and the two colours
                        // are real inputs here; the other positions get null, false or 0L.
                        ul0.d_2.g(null, str6, null, null, null, this.function0, boxedValue, false, tavga, tavgaSupporting, 0L, null, null, composer, 0, 0,
                                7325);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    r1.m_2 composer = (r1.m_2) object2;
                    h0_2 skipping;
                    if ((((Number) object3).intValue() & 3) == 2 && (skipping = (h0_2) composer).E()) {
                        skipping.V();
                    } else {
                        // Same as kind 0 except for the title resource.
                        String str6 = d30.h_2.X(composer, com.lorreria.lorreria.R.string.intercom_tickets_space_title);
                        Integer boxedValue = value;
                        h0_2 composerImpl = (h0_2) composer;
                        composerImpl.b0(159743073);
                        r2_2 themeLocal = yf0.g_2.a;
                        yf0.f_2 colors = (yf0.f_2) composerImpl.j(themeLocal);
                        composerImpl.p(false);
                        long tavga3 = colors.e;
                        composerImpl.b0(159743073);
                        yf0.f_2 colors2 = (yf0.f_2) composerImpl.j(themeLocal);
                        composerImpl.p(false);
                        long tavgaSupporting3 = colors2.f;
                        ul0.d_2.g(null, str6, null, null, null, this.function0, boxedValue, false, tavga3, tavgaSupporting3, 0L, null, null, composer, 0, 0,
                                7325);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    r1.m_2 composer = (r1.m_2) object2;
                    h0_2 skipping;
                    if ((((Number) object3).intValue() & 3) == 2 && (skipping = (h0_2) composer).E()) {
                        skipping.V();
                    } else {
                        h0_2 composerImpl = (h0_2) composer;
                        composerImpl.b0(-1991364586);
                        // remembered callback, created once
                        Object remembered = composerImpl.P();
                        // A new se0.c_2 is built and stored with m0 only when P() returns the
                        // r1.l_2.a marker, so later passes reuse the stored instance.
                        if (remembered == r1.l_2.a) {
                            remembered = new se0.c_2(21);
                            composerImpl.m0(remembered);
                        }
                        Function0 toggleChecked = (Function0) remembered;
                        // p(false) closes the section opened by b0 before the final call.
                        composerImpl.p(false);
                        wf0.a_2.b(this.function0, toggleChecked, this.value, null, composer, 48, 8);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
