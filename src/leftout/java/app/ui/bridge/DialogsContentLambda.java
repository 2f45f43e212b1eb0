/*
 * Supplies composable slot content for dialog buttons and related widgets, chosen by variant.
 * Variants 0 to 2 remember a ClickableAction over callback and render c2_2.J, passing primary as
 * f0_2 and a label slot built from the props in payload. Variant 3 renders t4_2.a, variant 4
 * renders ac_2.a with a remembered ConfigurableLambda and two slots, and variant 5 renders x8_2.a
 * around a HostViewContentLambda. Any higher variant renders a button only while a LoadState is
 * visible. The three Object fields change type with the variant, so each branch casts them itself.
 */
package app.ui.bridge;

import expo.modules.ui.DatePickerDialogProps;
import expo.modules.ui.DateRangePickerDialogProps;
import expo.modules.ui.HostView;
import expo.modules.ui.TimePickerDialogProps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.actions.ComposableScope;
import app.actions.SlotScope;
import app.conversation5.ButtonContents;
import app.conversation5.ChainedAction;
import app.home.ui.ClickableAction;
import app.paywall.analytics.ConfigurableLambda;
import app.state.LoadState;
import app.ui2.a2_2;
import app.ui2.ac_2;
import app.ui2.c2_2;
import app.ui2.f0_2;
import app.ui2.p2_2;
import app.ui2.pc;
import app.ui2.t4_2;
import app.ui2.u4_2;
import app.ui2.x8_2;

public final class DialogsContentLambda implements Function2 {
    public final int variant;
    public final Object callback;
    public final Object primary;
    public final Object payload;

    /**
     * Fixes variant at 6, which falls into the default branch. That branch needs primary to be a
     * LoadState, and callback and payload to be Function0 values.
     */
    public DialogsContentLambda(LoadState state, Function0 callback, Function0 payload) {
        this.variant = 6;
        this.primary = state;
        this.callback = callback;
        this.payload = payload;
    }

    /**
     * No types are checked here. A callback, primary or payload that does not match what the
     * chosen variant casts to fails with ClassCastException only when invoke runs.
     */
    public DialogsContentLambda(Object callback, Object primary, Object payload, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.primary = primary;
        this.payload = payload;
    }

    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0: {
                r1.m_2 composer2 = (r1.m_2) composer;
                int change = ((Number)changed).intValue();
            Function0 callback = (Function0) this.callback;
            // Skip when the inputs are unchanged and the composer allows skipping
            if (((change & 3) == 2) && ((r1.h0_2)composer2).E()) {
                ((r1.h0_2)composer2).V();
            } else {
                ((r1.h0_2)composer2).b0(5004770);
                // A new ClickableAction with tag 5 is built and stored through m0 only when
                // f(callback) is true or P() returns the r1.l_2.a sentinel. Otherwise the object
                // from P() is reused as is, and the b0/p(false) calls surround this lookup.
                boolean changedCallback = ((r1.h0_2)composer2).f(callback);
                Object rememberedValue = ((r1.h0_2)composer2).P();
                if (changedCallback || (rememberedValue == r1.l_2.a)) {
            rememberedValue = new ClickableAction(callback, 5);
            ((r1.h0_2)composer2).m0(rememberedValue);
                }
                Function0 action = (Function0) rememberedValue;
                ((r1.h0_2)composer2).p(false);
                // Only action, primary as f0_2 and the label slot vary; the nulls, false and the
                // masks 805306368 and 494 are fixed. The label is DatePickerButtonLambda variant 1
                // over the dialog props, wrapped under its own key.
                c2_2.J(action, null, false, null, (f0_2) primary, null, b2.j_2.e(-633268029, new DatePickerButtonLambda((DatePickerDialogProps) payload, 1), composer2), composer2, 805306368, 494);
            }
            return Unit.INSTANCE;
            }
            case 1: {
                r1.m_2 composer2 = (r1.m_2) composer;
                int change = ((Number)changed).intValue();
            Function0 callback = (Function0) this.callback;
            if (((change & 3) == 2) && ((r1.h0_2)composer2).E()) {
                ((r1.h0_2)composer2).V();
            } else {
                ((r1.h0_2)composer2).b0(5004770);
                boolean changedCallback = ((r1.h0_2)composer2).f(callback);
                Object rememberedValue = ((r1.h0_2)composer2).P();
                if (changedCallback || (rememberedValue == r1.l_2.a)) {
            // Same remembered-action pattern as variant 0, but with tag 6 and a
            // TimePickerButtonLambda label.
            rememberedValue = new ClickableAction(callback, 6);
            ((r1.h0_2)composer2).m0(rememberedValue);
                }
                Function0 action = (Function0) rememberedValue;
                ((r1.h0_2)composer2).p(false);
                c2_2.J(action, null, false, null, (f0_2) primary, null, b2.j_2.e(-1898296307, new TimePickerButtonLambda((TimePickerDialogProps) payload, 1), composer2), composer2, 805306368, 494);
            }
            return Unit.INSTANCE;
            }
            case 2: {
                r1.m_2 composer2 = (r1.m_2) composer;
                int change = ((Number)changed).intValue();
            Function0 callback = (Function0) this.callback;
            if (((change & 3) == 2) && ((r1.h0_2)composer2).E()) {
                ((r1.h0_2)composer2).V();
            } else {
                ((r1.h0_2)composer2).b0(5004770);
                boolean changedCallback = ((r1.h0_2)composer2).f(callback);
                Object rememberedValue = ((r1.h0_2)composer2).P();
                if (changedCallback || (rememberedValue == r1.l_2.a)) {
            // Tag 8 here, and the label comes from DialogButtonSlot over the date range props.
            rememberedValue = new ClickableAction(callback, 8);
            ((r1.h0_2)composer2).m0(rememberedValue);
                }
                Function0 action = (Function0) rememberedValue;
                ((r1.h0_2)composer2).p(false);
                c2_2.J(action, null, false, null, (f0_2) primary, null, b2.j_2.e(-1593126206, DialogButtonSlotKt.DialogButtonSlot((DateRangePickerDialogProps) payload, false), composer2), composer2, 805306368, 494);
            }
            return Unit.INSTANCE;
            }
            case 3: {
                r1.m_2 composer2 = (r1.m_2) composer;
                if (((((Number)changed).intValue() & 3) == 2) && ((r1.h0_2)composer2).E()) {
                    ((r1.h0_2)composer2).V();
                } else {
                    // In this variant callback holds DateRangePickerDialogProps rather than a
                    // function. Only its show-variant-toggle flag is read, and it goes into
                    // t4_2.a's seventh argument next to primary as u4_2 and payload as p2_2.
                    boolean showVariantToggle = ((DateRangePickerDialogProps) this.callback).getShowVariantToggle();
                    t4_2.a((u4_2) primary, null, null, (p2_2) payload, null, null, showVariantToggle, null, composer2, 0, 182);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                r1.m_2 composer2 = (r1.m_2) composer;
                int change = ((Number)changed).intValue();
            SlotScope scope = (SlotScope) payload;
            if (((change & 3) == 2) && ((r1.h0_2)composer2).E()) {
                ((r1.h0_2)composer2).V();
            } else {
                ac_2 ac = ac_2.a;
                e1.g_2 source = (e1.g_2) callback;
                pc chartState = (pc) primary;
                ((r1.h0_2)composer2).b0(1849434622);
                Object rememberedValue = ((r1.h0_2)composer2).P();
                // The ConfigurableLambda(18) depends on no input, so it is built only when P()
                // returns the sentinel and is reused on every later pass.
                if (rememberedValue == r1.l_2.a) {
            rememberedValue = new ConfigurableLambda(18);
            ((r1.h0_2)composer2).m0(rememberedValue);
                }
                Function1 action = (Function1) rememberedValue;
                ((r1.h0_2)composer2).p(false);
                // Both slots close over the same SlotScope, as SlotContentLambda variants 1 and 2,
                // each wrapped under a different key.
                ac.a(source, chartState, action, null, false, null, b2.j_2.e(1645871153, new SlotContentLambda(scope, 1), composer2), b2.j_2.e(-1139074318, new SlotContentLambda(scope, 2), composer2), null, null, null, null, null, composer2, 113246592, 1048184);
            }
            return Unit.INSTANCE;
            }
            case 5: {
                r1.m_2 composer2 = (r1.m_2) composer;
                if (((((Number)changed).intValue() & 3) == 2) && ((r1.h0_2)composer2).E()) {
                    ((r1.h0_2)composer2).V();
                } else {
                    a2_2 state = (a2_2) this.callback;
                    HostView hostView = (HostView) primary;
                    ComposableScope content = (ComposableScope) payload;
                    // The inner slot is HostViewContentLambda variant 1, so
                    // MaybeMatchContentsLayout and then Children run inside x8_2.a.
                    x8_2.a(state, null, b2.j_2.e(-1415466780, new HostViewContentLambda(hostView, content, 1), composer2), composer2, 24576, 14);
                }
                return Unit.INSTANCE;
            }
            default: {
                r1.m_2 composer2 = (r1.m_2) composer;
                int change = ((Number)changed).intValue();
            // The local payload shadows the field; both functions are cast before the skip test,
            // so a wrong type fails even on a skipped pass.
            Function0 payload = (Function0) this.payload;
            Function0 callback = (Function0) this.callback;
            if (((change & 3) == 2) && ((r1.h0_2)composer2).E()) {
                ((r1.h0_2)composer2).V();
            } else if (((LoadState) primary).visible) {
                ((r1.h0_2)composer2).b0(1143582868);
                // When the LoadState is not visible, nothing is emitted and the remembered slot is
                // not touched. Otherwise the ChainedAction is rebuilt if f is true for either
                // function or P() returns r1.l_2.a.
                boolean changedCallback = ((r1.h0_2)composer2).f(callback);
                boolean changedPayload = ((r1.h0_2)composer2).f(payload);
                Object rememberedValue = ((r1.h0_2)composer2).P();
                if (changedCallback || changedPayload || (rememberedValue == r1.l_2.a)) {
            rememberedValue = new ChainedAction(callback, payload, 1);
            ((r1.h0_2)composer2).m0(rememberedValue);
                }
                Function0 action = (Function0) rememberedValue;
                ((r1.h0_2)composer2).p(false);
                // Unlike variants 0 to 2, primary is not passed to the button, and the label is
                // the shared ButtonContents.label.
                c2_2.J(action, null, false, null, null, null, ButtonContents.label, composer2, 805306368, 510);
            }
            return Unit.INSTANCE;
            }
        }
    }
}
