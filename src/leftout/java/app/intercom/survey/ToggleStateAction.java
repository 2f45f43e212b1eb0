/*
 * A no-argument action that updates a mutable state and notifies a callback, with the order and
 * values set by kind. Kind 0 reports r_2.a and then flips the Boolean state. Kind 1 flips the
 * state first and then reports id0.d_2.a. Any other kind sets the state to an empty string and
 * passes an empty string.
 */
package app.intercom.survey;

import state.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import r1.z0_2;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final z0_2 state;

    public final Function1 onSelected;

    public ToggleStateAction(int kind, Function1 function1, z0_2 state) {
        this.kind = kind;
        this.state = state;
        this.onSelected = function1;
    }

    /**
     * Shortcut for kind 0.
     */
    public ToggleStateAction(Function1 function1, z0_2 state) {
        this.kind = 0;
        this.onSelected = function1;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                r_2 instance = r_2.a;
                this.onSelected.invoke(instance);
                final z0_2 mutableState = this.state;
                // getValue must return a Boolean here; any other value fails the cast before
                // setValue runs.
                mutableState.setValue(!(Boolean)mutableState.getValue());
                return Unit.INSTANCE;

            case 1:
                final z0_2 mutableState3 = this.state;
                mutableState3.setValue(!(Boolean)mutableState3.getValue());
                id0.d_2 selection = id0.d_2.a;
                this.onSelected.invoke(selection);
                return Unit.INSTANCE;

            default:
                // The state is cleared before the callback runs, so the callback sees the empty
                // value.
                this.state.setValue("");
                this.onSelected.invoke("");
                return Unit.INSTANCE;
        }
    }
}
