/*
 * Draws one status icon inside a layout node: a verified tick when verified is set, otherwise an
 * fb_2 element in the content colour when highlighted, otherwise a down-arrow icon. invoke opens a
 * reusable node and writes its measure policy, composition, key hash and modifier into it. It then
 * emits exactly one child, and every path that returns closes the node.
 */
package app.welvoria;

import g3.MeasurePolicy;

import ui.compose2.Modifier;

import app.dispatch8.j2_2;
import app.dispatch8.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.fb_2;
import app.ui2.n7_2;

import r1.Composer;
import r1.ComposerImpl;
import r1.n1_2;

import theme.ThemeColors;
import theme.ThemeLocals;

public final class AttributeStatusIcon implements Function2 {
    /**
     * Checked first, so when both flags are true only the tick is drawn and highlighted has no
     * effect.
     */
    public final boolean verified;
    public final boolean highlighted;

    public AttributeStatusIcon(boolean verified, boolean highlighted) {
        this.verified = verified;
        this.highlighted = highlighted;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerImpl composer = (ComposerImpl) ((Composer) o);
        // Bits 0–1 of the second argument are the change flags. The body is skipped only when they
        // equal 2 and the composer can skip: a value of 2 may skip, while 3 always draws.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        float padding = 8;
        h2.p_2 modifier = h2.p_2.d;
        // The bare modifier is kept for the 20-sized fb_2 element in the highlighted branch. The
        // node itself gets the 8 value through k0.c_2.E and then 40 through j2_2.p.
        Modifier paddedModifier = j2_2.p(k0.c_2.E(modifier, padding, 0, 0, 0, 14), 40);
        MeasurePolicy measurePolicy = t_2.d(h2.b_2.w, false);
        int degree = Long.hashCode(composer.compoundKeyHash);
        n1_2 appliedComposition = composer.l();
        Modifier boxModifier = h2.a_2.c(paddedModifier, (Composer) composer);
        i3.h_2.t.getClass();
        i3.f_2 applier = i3.g_2.b;
        // A node is created only while inserting. On recomposition the existing node is reused, so
        // the F setters below update it instead of building a new one.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(applier);
        } else {
            composer.useNode();
        }
        r1.g_2.F(measurePolicy, i3.g_2.f, composer);
        r1.g_2.F(appliedComposition, i3.g_2.e, composer);
        r1.g_2.F(degree, i3.g_2.g, composer);
        r1.g_2.B(composer, i3.g_2.h);
        r1.g_2.F(boxModifier, i3.g_2.d, composer);
        // Verified tick, progress spinner or dropdown arrow, in that priority.
        if (verified) {
            // Each b0 group opened in a branch is closed by its own p(false) before the node's
            // p(true), which keeps starts and ends balanced.
            composer.b0(-1795450501);
            t2.c_2 icon = d10.a_2.q0(com.lorreria.lorreria.R.drawable.intercom_attribute_verified_tick, (Composer) composer, 0);
            composer.b0(159743073);
            ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.localColors);
            composer.p(false);
            n7_2.a(icon, null, null, colors.iconTint, (Composer) composer, 56, 4);
            composer.p(false);
            // This early return has to close the node itself, because the p(true) at the end of
            // the method is never reached on this path.
            composer.p(true);
            return Unit.INSTANCE;
        }
        if (highlighted) {
            composer.b0(175898270);
            composer.b0(159743073);
            ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.localColors);
            composer.p(false);
            long color = colors.contentColor.value;
            fb_2.a(j2_2.p(modifier, 20), color, 3, 0, 0, 0, (Composer) composer, 390, 56);
            composer.p(false);
        } else {
            composer.b0(-1795432717);
            n7_2.a(d10.a_2.q0(com.lorreria.lorreria.R.drawable.intercom_list_arrow_down, (Composer) composer, 0), null, null, 0, (Composer) composer, 56, 12);
            composer.p(false);
        }
        composer.p(true);
        return Unit.INSTANCE;
    }
}
