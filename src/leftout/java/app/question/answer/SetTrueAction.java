/*
 * Serves as a no-argument callback that captures a FocusManager and a MutableState2 when it is
 * built. Both kind branches run the same two steps, so kind does not change the result.
 */
package app.question.answer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.focus.FocusManager;

import app.runtime.MutableState2;

// Calls FocusManager.requestFocus and then sets the state to true
public final class SetTrueAction implements Function0 {
    /**
     * Every value, 0 or not, leads to identical work in invoke.
     */
    public final int kind;
    public final FocusManager owner;
    public final MutableState2 state;

    public SetTrueAction(FocusManager fm, MutableState2 state, int kind) {
        this.kind = kind;
        this.owner = fm;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FocusManager focusManager = this.owner;
                MutableState2 mutableState2 = this.state;
                // Focus is requested before the state is written, so anything observing the state
                // sees true only after the request has been made.
                FocusManager.requestFocus(focusManager);
                // Repeated invocations write true again each time rather than toggling the state.
                mutableState2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                FocusManager focusManager = this.owner;
                MutableState2 mutableState2 = this.state;
                FocusManager.requestFocus(focusManager);
                mutableState2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
