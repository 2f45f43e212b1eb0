/*
 * Holds two different composable bodies, chosen by the mode that each constructor fixes. Mode 0
 * forwards its three flags, a t0.a_2 and a Function0 to StringResourceKt.ClickableContent. Mode 1
 * lays out a full-width node holding one text, whose colour comes from the p2_2 palette and is
 * animated on each change. content and state are typed Object because they hold a String and a
 * p2_2 in mode 1, but a t0.a_2 and a Function0 in mode 0.
 */
package app.welvoria;

import components.StringResourceKt;

import app.brush.TextAlign;

import g3.MeasurePolicy;

import ui.compose2.Modifier;

import app.dispatch8.j2_2;
import app.dispatch8.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui2.c2_2;
import app.ui2.p2_2;
import app.ui2.rg_2;

import o2.Color;

import q1.MotionSchemeKeyTokens;

import q3.r_2;

import r1.Composer;
import r1.ComposerImpl;
import r1.n1_2;

import app.compose.util.NavArgsConfigurator;

import animation.v0_2;

public final class ActionContent implements Function2 {
    public final int mode;
    public final Object content;
    public final Object state;
    public final boolean enabled;
    public final boolean selected;
    public final boolean expanded;

    public ActionContent(String content, p2_2 state, boolean enabled, boolean selected, boolean expanded) {
        this.mode = 1;
        this.content = content;
        this.state = state;
        this.enabled = enabled;
        this.selected = selected;
        this.expanded = expanded;
    }

    public ActionContent(boolean enabled, boolean selected, boolean expanded, t0.a_2 content, Function0 state, int kind) {
        this.mode = 0;
        this.enabled = enabled;
        this.selected = selected;
        this.expanded = expanded;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        if (this.mode == 0) {
            Composer composer = (Composer) o;
            Function0 function0 = (Function0) this.state;
            ((Integer) o1).getClass();
            // The flags passed on are built with r1.g_2.H(1) rather than taken from the caller's
            // argument.
            StringResourceKt.ClickableContent(this.enabled, this.selected, this.expanded, (t0.a_2) this.content, function0, composer, r1.g_2.H(1));
            return Unit.INSTANCE;
        }
        Composer composer2 = (Composer) o;
        int parameter = (Integer) o1;
        // S receives bit 0 of the flags and whether bits 0–1 differ from 2, and the body runs only
        // when S returns true. For example, flags of 2 give changed false, so S may allow a skip.
        boolean changed = (parameter & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        if (!composerImpl.S(parameter & 1, changed)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        h2.p_2 modifier = h2.p_2.d;
        Modifier modifier2 = j2_2.e(modifier, 1.0f);
        MeasurePolicy measurePolicy = t_2.d(h2.b_2.w, false);
        int degree = Long.hashCode(((ComposerImpl) composer2).compoundKeyHash);
        n1_2 appliedComposition = ((ComposerImpl) composer2).l();
        Modifier modifier3 = h2.a_2.c(modifier2, composer2);
        i3.h_2.t.getClass();
        i3.f_2 applier = i3.g_2.b;
        ((ComposerImpl) composer2).startReusableNode();
        if (((ComposerImpl) composer2).inserting) {
            ((ComposerImpl) composer2).createNode(applier);
        } else {
            ((ComposerImpl) composer2).useNode();
        }
        r1.g_2.F(measurePolicy, i3.g_2.f, composer2);
        r1.g_2.F(appliedComposition, i3.g_2.e, composer2);
        r1.g_2.F(degree, i3.g_2.g, composer2);
        r1.g_2.B(composer2, i3.g_2.h);
        r1.g_2.F(modifier3, i3.g_2.d, composer2);
        // r1.g_2.l_2.a marks an empty slot. The NavArgsConfigurator is therefore created on first
        // composition and the same instance is reused afterwards.
        Object cached = ((ComposerImpl) composer2).P();
        if (cached == r1.l_2.a) {
            cached = new NavArgsConfigurator(25);
            ((ComposerImpl) composer2).m0(cached);
        }
        Modifier clickableModifier = r_2.a(modifier, (Function1) cached);
        String conversationId = (String) this.content;
        ((p2_2) this.state).getClass();
        boolean itemSelected = this.selected;
        boolean groupExpanded = this.expanded;
        // Target text colour from the selected, enabled and expanded flags; the change is animated.
        long stylistParameter = (itemSelected && groupExpanded) ? ((p2_2) this.state).j : (itemSelected && !groupExpanded) ? ((p2_2) this.state).k : (this.enabled && groupExpanded) ? ((p2_2) this.state).i : groupExpanded ? ((p2_2) this.state).g : ((p2_2) this.state).h;
        // getValue returns the colour at the current animation frame, so the text is drawn with
        // in-between values until the target is reached.
        long state2 = ((Color) v0_2.a(stylistParameter, c2_2.i0(MotionSchemeKeyTokens.DefaultEffects, composer2), null, composer2, 0, 12).getValue()).value;
        // Draws the string with the remembered click modifier and TextAlign(3). The next line's
        // p(true) then closes the node opened above.
        rg_2.b(conversationId, clickableModifier, state2, 0, null, 0, new TextAlign(3), 0, 0, false, 0, 0, null, null, composer2, 0, 0, 261112);
        ((ComposerImpl) composer2).p(true);
        return Unit.INSTANCE;
    }
}
