/*
 * Runs show or hide on the stored InboxConversations target, chosen by kind: 0 and 2 show, while 1
 * and every other value hide. It always returns Unit so it fits Function0.
 */
package host.actions;

import app.effects.InboxConversations;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final InboxConversations target;

    public DispatchAction(InboxConversations target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                target.show();
                return Unit.INSTANCE;
            case 1:
                target.hide();
                return Unit.INSTANCE;
            case 2:
                target.show();
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here; for example, kind 7 hides.
            default:
                target.hide();
                return Unit.INSTANCE;
        }
    }
}
