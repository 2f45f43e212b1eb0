/*
 * Carries five separate composable bodies in one Function2 class, picked by kind, which each
 * constructor fixes from its parameter list. The data, callback and modifier fields are untyped
 * slots: each constructor stores different types in them, and invoke casts them back. A kind and
 * what its fields hold must therefore stay paired, or the casts throw ClassCastException. Kinds 0,
 * 3 and 4 forward the fields to one outside call with r1.g_2.H(1) as flags. Kinds 1 and 2 build
 * content themselves when S(lowBit, shouldCompose) returns true, and call V() otherwise.
 */
package app.compose2;

import app.block.render.z_2;

import g3.b0_2;

import io.intercom.android.sdk.models.EmptyState;

import app.dispatch8.j2_2;
import app.dispatch8.p1_2;
import app.dispatch8.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui2.c2_2;
import app.ui2.mc_2;
import app.ui2.nh_2;
import app.ui2.w7_2;
import app.ui2.yf_2;

import app.nav.n2_2;

import o2.u0_2;

import q1.a2_2;
import q1.w0_2;

import r1.h0_2;
import r1.m_2;
import r1.q2_2;
import r1.z0_2;

import w.y_2;

import animation.v0_2;

public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Object data;
    public final Object callback;
    public final boolean enabled;

    /**
     * Kind 4, handled by the default branch: modifier, the of0.o item, callback and enabled go to
     * of0.j_2.a in that order.
     */
    public ComposeContentLambda(h2.s_2 modifier, of0.o data, Function1 callback, boolean enabled, int i) {
        this.kind = 4;
        this.modifier = modifier;
        this.data = data;
        this.callback = callback;
        this.enabled = enabled;
    }

    /**
     * Kind 0: invoke passes the EmptyState, enabled, the Function0 and the modifier to z70.a_2.b.
     */
    public ComposeContentLambda(EmptyState data, boolean enabled, Function0 callback, h2.s_2 modifier, int i) {
        this.kind = 0;
        this.data = data;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
    }

    /**
     * Kind 3: the first string goes to nc.a_2.e ahead of the second, which is kept in the callback
     * slot.
     */
    public ComposeContentLambda(String data, String callback, boolean enabled, h2.s_2 modifier, int i) {
        this.kind = 3;
        this.data = data;
        this.callback = callback;
        this.enabled = enabled;
        this.modifier = modifier;
    }

    /**
     * Kind 1: the z0_2 kept in modifier is cast to q2_2 in invoke, and its value is read as a
     * Boolean, so it must hold one.
     */
    public ComposeContentLambda(yf_2 data, boolean enabled, u0_2 callback, z0_2 modifier) {
        this.kind = 1;
        this.data = data;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
    }

    /**
     * Kind 2: avatarGroup.b sets how many items are drawn, the l1.l_2 feeds the modulo and
     * extra-content checks, and the m2.n goes to every item.
     */
    public ComposeContentLambda(y_2 data, l1.l_2 callback, boolean enabled, m2.n modifier) {
        this.kind = 2;
        this.data = data;
        this.callback = callback;
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        h2.p_2 companion = h2.p_2.d;
        Object callbackValue = this.callback;
        Object dataValue = this.data;
        Object modifierValue = this.modifier;
        switch (kind) {
            case 0:
                EmptyState emptyState = (EmptyState) dataValue;
                Function0 function0 = (Function0) callbackValue;
                h2.s_2 modifier = (h2.s_2) modifierValue;
                m_2 composer2 = (m_2) composer;
                ((Number) changed).getClass();
                int updateChangedFlags = r1.g_2.H(1);
                z70.a_2.b(emptyState, this.enabled, function0, modifier, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                yf_2 buttonColorsProvider = (yf_2) dataValue;
                u0_2 painterModifier = (u0_2) callbackValue;
                q2_2 composeState = (q2_2) modifierValue;
                m_2 composer3 = (m_2) composer;
                int intValue = ((Number) changed).intValue();
                // The low two bits decide. For example, changed 6 is binary 110 with low bits 10,
                // so shouldCompose is false, while 7 gives 11 and true.
                boolean shouldCompose = (intValue & 3) != 2;
                int lowBit = intValue & 1;
                h0_2 composerImpl = (h0_2) composer3;
                if (composerImpl.S(lowBit, shouldCompose)) {
                    Class<q2_2> stateClass = q2_2.class;
                    // The Boolean read from composeState becomes the third argument of
                    // buttonColorsProvider.a, after enabled and false. A null value would throw on
                    // unboxing.
                    boolean isPressed = (Boolean) composeState.getValue();
                    q2_2 colorState = v0_2.a(buttonColorsProvider.a(this.enabled, false, isPressed),
                            c2_2.i0(w0_2.FastEffects, composer3), null, composer3, 0, 12);
                    // Reference to the animated state's value property
                    jk0.j_2 valueReference = new jk0.j_2(0, 1, stateClass, colorState, "value",
                            "getValue()Ljava/lang/Object;");
                    // colorProducer holds the reference to colorState's getValue, not a value read
                    // at this point.
                    mc_2 colorProducer = new mc_2(valueReference);
                    float spacing = n2_2.a;
                    // p1_2 joins painterModifier and colorProducer with the int 22, l2.i_2.f
                    // applies that to companion, and the resulting modifier goes to t_2.a.
                    t_2.a(l2.i_2.f(companion, new p1_2(painterModifier, 22, colorProducer)), composer3, 0);
                } else {
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            case 2:
                y_2 avatarGroup = (y_2) dataValue;
                l1.l_2 selectionState = (l1.l_2) callbackValue;
                m2.n focusManager = (m2.n) modifierValue;
                m_2 composer4 = (m_2) composer;
                int intValue2 = ((Number) changed).intValue();
                boolean shouldCompose2 = (intValue2 & 3) != 2;
                int lowBit2 = intValue2 & 1;
                h0_2 composerImpl2 = (h0_2) composer4;
                if (composerImpl2.S(lowBit2, shouldCompose2)) {
                    composerImpl2.b0(1866272197);
                    // Indices run from 0 to b - 1, with one nh_2.d call each; a count of 0 or less
                    // emits none.
                    int count = avatarGroup.b;
                    int index = 0;
                    while (index < count) {
                        // If d.k() is true and d.i() is not 1, c(index) is reduced modulo 12, so
                        // 15 gives 3 and 12 gives 0. Otherwise c(index) passes through unchanged.
                        int value = selectionState.d.k() && selectionState.d.i() != 1
                                ? avatarGroup.c(index) % 12
                                : avatarGroup.c(index);
                        // A new z_2(index, 4) is built and handed to m0 only when d(index) returns
                        // true or P() returns r1.l_2.a. Otherwise the object P() returned is
                        // reused, and it must be a Function1 for the cast below.
                        boolean indexChanged = composerImpl2.d(index);
                        Object rememberedValue = composerImpl2.P();
                        if (indexChanged || rememberedValue == r1.l_2.a) {
                            rememberedValue = new z_2(index, 4);
                            composerImpl2.m0(rememberedValue);
                        }
                        nh_2.d(q3.r_2.b(companion, false, (Function1) rememberedValue), selectionState, value,
                                this.enabled, focusManager, composer4, 0);
                        index++;
                    }
                    composerImpl2.p(false);
                    // The extra nh_2.a call runs only when d.i() is 0 and d.k() is true. The else
                    // branch still makes a b0/p(false) pair with its own key, so either branch
                    // makes the same two calls.
                    if (selectionState.d.i() == 0 && selectionState.d.k()) {
                        composerImpl2.b0(2020640431);
                        h2.s_2 clipped = j2_2.p(b0_2.l(companion, w7_2.InnerCircle), a2_2.b);
                        t0.h_2 shape = t0.i_2.a;
                        // Its content comes from b2.j_2.e wrapping a ce0.e_2 that captures the
                        // same selectionState, enabled and focusManager the items received.
                        nh_2.a(b0.p_2.f(clipped, o2.t_2.i, shape), nh_2.b,
                                b2.j_2.e(-1385767514, new ce0.e_2(selectionState, this.enabled, focusManager), composer4),
                                composer4, 432);
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.b0(2021618729);
                        composerImpl2.p(false);
                    }
                } else {
                    composerImpl2.V();
                }
                return Unit.INSTANCE;
            case 3:
                String str = (String) dataValue;
                String str2 = (String) callbackValue;
                h2.s_2 modifier3 = (h2.s_2) modifierValue;
                m_2 composer5 = (m_2) composer;
                ((Number) changed).getClass();
                int updateChangedFlags2 = r1.g_2.H(1);
                nc.a_2.e(str, str2, this.enabled, modifier3, composer5, updateChangedFlags2);
                return Unit.INSTANCE;
            // Only the of0.o constructor sets a kind outside 0 to 3, so this branch serves kind 4.
            default:
                h2.s_2 modifier4 = (h2.s_2) modifierValue;
                of0.o listItem = (of0.o) dataValue;
                Function1 function1 = (Function1) callbackValue;
                m_2 composer6 = (m_2) composer;
                ((Number) changed).getClass();
                int updateChangedFlags3 = r1.g_2.H(1);
                of0.j_2.a(modifier4, listItem, function1, this.enabled, composer6, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

}
