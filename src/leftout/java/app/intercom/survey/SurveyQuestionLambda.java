/*
 * Dispatches on kind to one of eight composable calls, passing its six stored objects cast to the
 * types each target expects, plus the composer from the first argument. The fields are typed
 * Object so each constructor can store different types. The constructor that set kind decides what
 * each field holds, and a mismatch fails at the cast in invoke. Most branches forward in a single
 * call. Kind 3 instead builds two nested layout nodes inline: the inner one is keyed by an integer
 * state and carries a layer block that is rebuilt when either of two values changes.
 */
package app.intercom.survey;

import app.dispatch2.p_2;
import app.background.jobs.x_2;
import app.dispatch3.i_2;
import app.survey.core.r_2;
import g3.b0_2;
import g3.t0_2;
import ui.compose2.j_2;
import ui.compose2.s_2;
import state.u_2;
import i3.f2_2;
import io.intercom.android.sdk.survey.model.SurveyData;
import app.dispatch8.t_2;
import conversation.state.i2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui2.c2_2;
import app.ui2.gi_2;
import app.ui2.hb_2;
import app.ui2.q0_2;
import app.ui2.r0_2;
import o2.d0_2;
import o2.u0_2;
import r1.h0_2;
import r1.l_2;
import r1.m_2;
import r1.n1_2;
import r1.q2_2;
import r1.z0_2;
import z.o1_2;

public final class SurveyQuestionLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Object question;
    public final Object answer;
    public final Object setAnswer;
    public final Object modifier;
    public final Object onSubmit;

    /**
     * The only constructor that takes kind from the caller, so kinds 0, 1, 2 and 4 must come from
     * here. The field order matches those targets' argument order.
     */
    public SurveyQuestionLambda(s_2 state, Object question, Object answer, Object setAnswer, Object modifier, Function2 onSubmit, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.question = question;
        this.answer = answer;
        this.setAnswer = setAnswer;
        this.modifier = modifier;
        this.onSubmit = onSubmit;
    }

    /**
     * Fixes kind 6. setAnswer takes the third argument and answer the fourth, matching the order
     * nc.a_2.a expects.
     */
    public SurveyQuestionLambda(s_2 state, od0.e_2 question, Function1 setAnswer, Function0 answer, Function0 modifier, i_2 onSubmit, int changed) {
        this.kind = 6;
        this.state = state;
        this.question = question;
        this.setAnswer = setAnswer;
        this.answer = answer;
        this.modifier = modifier;
        this.onSubmit = onSubmit;
    }

    /**
     * Fixes kind 7. The fields are passed to vm0.d_2.d in the same order as these parameters.
     */
    public SurveyQuestionLambda(String question, String answer, String setAnswer, s_2 state, String modifier, String onSubmit, int changed) {
        this.kind = 7;
        this.question = question;
        this.answer = answer;
        this.setAnswer = setAnswer;
        this.state = state;
        this.modifier = modifier;
        this.onSubmit = onSubmit;
    }

    /**
     * Fixes kind 5 for nc.a_2.c, whose argument order is state, question, answer, modifier,
     * setAnswer, onSubmit.
     */
    public SurveyQuestionLambda(i2_2 state, Function0 question, Function0 answer, Function0 modifier, Function1 setAnswer, Function1 onSubmit, int changed) {
        this.kind = 5;
        this.state = state;
        this.question = question;
        this.answer = answer;
        this.modifier = modifier;
        this.setAnswer = setAnswer;
        this.onSubmit = onSubmit;
    }

    /**
     * Fixes kind 3 and supplies the toggle state, the two values, the key state, the content and
     * its scope used by the inline layout branch.
     */
    public SurveyQuestionLambda(z0_2 state, o1_2 question, o1_2 answer, q2_2 setAnswer, i_2 modifier, gi_2 onSubmit) {
        this.kind = 3;
        this.state = state;
        this.question = question;
        this.answer = answer;
        this.setAnswer = setAnswer;
        this.modifier = modifier;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        m_2 composer;
        switch (this.kind) {
            case 0:
            composer = (m_2)object;
            // The forwarding branches pass a fixed literal through r1.g_2.H rather than a stored
            // changed value.
            SurveyMultipleChoiceComposables.a((s_2)this.state, (SurveyData.Step.Question.MultipleChoiceQuestionModel)this.question, (u_2)this.answer, (Function1)this.setAnswer, (r_2)this.modifier, (Function2)this.onSubmit, composer, r1.g_2.H(0x30001));
            return Unit.INSTANCE;

            case 1:
            composer = (m_2)object;
            ScriptMessage.a((s_2)this.state, (SurveyData.Step.Question.SingleChoiceQuestionModel)this.question, (u_2)this.answer, (Function1)this.setAnswer, (r_2)this.modifier, (Function2)this.onSubmit, composer, r1.g_2.H(0x30001));
            return Unit.INSTANCE;

            case 2:
            composer = (m_2)object;
            c2_2.B((s_2)this.state, (u0_2)this.question, (q0_2)this.answer, (r0_2)this.setAnswer, (x_2)this.modifier, (i_2)this.onSubmit, composer, r1.g_2.H(0x30001));
            return Unit.INSTANCE;

            case 3:
            {
                z0_2 toggleState = (z0_2)this.state;
                q2_2 firstValue = (q2_2)this.question;
                q2_2 secondValue = (q2_2)this.answer;
                q2_2 keyState = (q2_2)this.setAnswer;
                i_2 content = (i_2)this.modifier;
                gi_2 contentScope = (gi_2)this.onSubmit;
                composer = (m_2)object;
                // Kind 3 is the only branch that reads the second argument.
                int changed = (Integer)object2;
                // This is false only when the low two bits equal 2; for example, 6 gives false and
                // 7 gives true. It goes to S with the lowest bit, and the body runs only if S
                // returns true; otherwise V() is called.
                boolean shouldCompose = (changed & 3) != 2;
                int forceBit = changed & 1;
                h0_2 composerImpl = (h0_2)composer;
                f2_2 applier = composerImpl.a;
                if (composerImpl.S(forceBit, shouldCompose)) {
                    Object remembered = composerImpl.P();
                    r1.d_2 empty = l_2.a;
                    // The modifier callback is built from toggleState on the pass where P()
                    // returns the l_2.a marker, then stored with m0 and reused.
                    if (remembered == empty) {
                        remembered = new p_2(toggleState, 13);
                        composerImpl.m0(remembered);
                    }
                    Function1 modifierCallback = (Function1)remembered;
                    h2.p_2 baseModifier = h2.p_2.d;
                    s_2 outerModifier = b0_2.m(baseModifier, modifierCallback);
                    j_2 alignment = h2.b_2.d;
                    // outer box
                    t0_2 measurePolicy = t_2.d(alignment, false);
                    // The key hash comes from composerImpl.T and the local map from l(); both are
                    // written into the node below.
                    int keyHash = Long.hashCode(composerImpl.T);
                    n1_2 localMap = composerImpl.l();
                    s_2 materialized = h2.a_2.c(outerModifier, composer);
                    i3.f_2 factory = i3.g_2.b;
                    // f0 comes before the node step. The S flag decides whether k creates the node
                    // from factory or p0 runs instead.
                    composerImpl.f0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.p0();
                    }
                    i3.e_2 setMeasurePolicy = i3.g_2.f;
                    // The setters run in a fixed order: measure policy, local map, key hash
                    // followed by keyUpdater through B, then the materialized modifier. The inner
                    // box repeats the same sequence.
                    r1.g_2.F(measurePolicy, setMeasurePolicy, composer);
                    i3.e_2 setLocalMap = i3.g_2.e;
                    r1.g_2.F(localMap, setLocalMap, composer);
                    Integer boxedKeyHash = keyHash;
                    i3.e_2 setKeyHash = i3.g_2.g;
                    r1.g_2.F(boxedKeyHash, setKeyHash, composer);
                    i3.d_2 keyUpdater = i3.g_2.h;
                    r1.g_2.B(composer, keyUpdater);
                    i3.e_2 setModifier = i3.g_2.d;
                    r1.g_2.F(materialized, setModifier, composer);
                    // inner box, keyed by the current value of the key state
                    composerImpl.Z(-1350495383, ((Number)keyState.getValue()).intValue());
                    // The two f calls are joined with | rather than || so both are always
                    // evaluated. The hb_2 block is rebuilt when either reports a change or when no
                    // block is stored yet.
                    boolean valuesChanged = composerImpl.f(firstValue) | composerImpl.f(secondValue);
                    Object layerBlock = composerImpl.P();
                    if (valuesChanged || layerBlock == empty) {
                        layerBlock = new hb_2(firstValue, secondValue, 1);
                        composerImpl.m0(layerBlock);
                    }
                    // The layer block is applied to the same base modifier through d0_2.t, so only
                    // the inner box carries it.
                    s_2 innerModifier = d0_2.t(baseModifier, (Function1)layerBlock);
                    t0_2 innerMeasurePolicy = t_2.d(alignment, false);
                    int innerKeyHash = Long.hashCode(composerImpl.T);
                    n1_2 innerLocalMap = composerImpl.l();
                    s_2 innerMaterialized = h2.a_2.c(innerModifier, composer);
                    composerImpl.f0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.p0();
                    }
                    r1.g_2.F(innerMeasurePolicy, setMeasurePolicy, composer);
                    r1.g_2.F(innerLocalMap, setLocalMap, composer);
                    // Here the key hash, its setter and keyUpdater go through jl.f_2.q in one
                    // call, where the outer box used F and then B.
                    jl.f_2.q(innerKeyHash, composer, setKeyHash, composer, keyUpdater);
                    r1.g_2.F(innerMaterialized, setModifier, composer);
                    // The stored content is invoked with its scope and the composer inside the
                    // inner box.
                    content.e(contentScope, composer, 6);
                    // Comes last, after the content call, and closes the nesting opened for both
                    // boxes.
                    jl.f_2.t(composerImpl, true, false, true);
                } else {
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            }

            case 4:
            composer = (m_2)object;
            mf0.e_2.a((s_2)this.state, (SurveyData.Step.Question.NumericRatingQuestionModel)this.question, (u_2)this.answer, (Function1)this.setAnswer, (r_2)this.modifier, (Function2)this.onSubmit, composer, r1.g_2.H(0x30001));
            return Unit.INSTANCE;

            case 5:
            composer = (m_2)object;
            // Kinds 5 and 7 pass r1.g_2.H(1), a different literal from kinds 0 to 4 and 6.
            nc.a_2.c((i2_2)this.state, (Function0)this.question, (Function0)this.answer, (Function0)this.modifier, (Function1)this.setAnswer, (Function1)this.onSubmit, composer, r1.g_2.H(1));
            return Unit.INSTANCE;

            case 6:
            composer = (m_2)object;
            nc.a_2.a((s_2)this.state, (od0.e_2)this.question, (Function1)this.setAnswer, (Function0)this.answer, (Function0)this.modifier, (i_2)this.onSubmit, composer, r1.g_2.H(0x30031));
            return Unit.INSTANCE;

            default:
            composer = (m_2)object;
            // Any kind outside 0 to 6 lands here and needs the String fields set by the kind-7
            // constructor; other contents fail at these casts.
            vm0.d_2.d((String)this.question, (String)this.answer, (String)this.setAnswer, (s_2)this.state, (String)this.modifier, (String)this.onSubmit, composer, r1.g_2.H(1));
            return Unit.INSTANCE;
        }
    }
}
