/*
 * Function0 that passes its captured scope and state to one of two helpers. Kinds 0 and 1 call
 * DestinationContent.launchInScope, and kind 2 or any other value calls
 * ConversationScreenKt.launchLoadingState. The same scope and state instances are passed on every
 * call.
 */
package app.compose.util;

import app.conversation3.ConversationScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {

    /**
     * Negative values and values above 2 fall into the launchLoadingState branch.
     */
    public final int kind;

    public final ek0.b0_2 scope;

    public final r1.z0_2 state;

    public DelegatingAction(ek0.b0_2 coroutineScope, r1.z0_2 mutableState, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DestinationContent.launchInScope(this.scope, this.state);
                return Unit.INSTANCE;
            case 1:
                DestinationContent.launchInScope(this.scope, this.state);
                return Unit.INSTANCE;
            case 2:
                ConversationScreenKt.launchLoadingState(this.scope, this.state);
                return Unit.INSTANCE;
            default:
                ConversationScreenKt.launchLoadingState(this.scope, this.state);
                return Unit.INSTANCE;
        }
    }
}
