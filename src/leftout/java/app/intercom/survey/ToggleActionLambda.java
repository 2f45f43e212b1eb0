/*
 * A no-argument action whose behaviour depends on which constructor built it. The constructor
 * taking an answer sets kind 0, which forwards the answer and callback to
 * SurveyMultipleChoiceComposables.b with n.c when unchecked or m_2.c when checked. The constructor
 * taking a mutable state sets kind 1, which stores a fresh r5_2 in that state and then reports the
 * negated checked flag.
 */
package app.intercom.survey;

import state.m_2;
import state.n;
import state.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui2.r5_2;
import r1.z0_2;

public final class ToggleActionLambda implements Function0 {
    public final int kind;

    public final boolean checked;
    /**
     * Holds a u_2 for kind 0 and a z0_2 for kind 1; the casts in invoke depend on this pairing.
     */
    public final Object state;
    public final Function1 onToggle;

    public ToggleActionLambda(z0_2 mutableState, Function1 onToggle2, boolean checked2) {
        this.kind = 1;
        this.state = mutableState;
        this.onToggle = onToggle2;
        this.checked = checked2;
    }

    public ToggleActionLambda(boolean checked2, u_2 answer, Function1 onToggle2) {
        this.kind = 0;
        this.checked = checked2;
        this.state = answer;
        this.onToggle = onToggle2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                u_2 answer = (u_2)this.state;
                if (!checked) {
                    SurveyMultipleChoiceComposables.b(answer, this.onToggle, n.c);
                } else {
                    SurveyMultipleChoiceComposables.b(answer, this.onToggle, m_2.c);
                }
                return Unit.INSTANCE;

            default:
                final z0_2 mutableState = (z0_2)this.state;
                mutableState.setValue(new r5_2());
                // The callback receives the opposite of the captured flag, so true becomes false.
                final Boolean bc = !this.checked;
                this.onToggle.invoke(bc);
                return Unit.INSTANCE;
        }
    }
}
