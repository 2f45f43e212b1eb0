/*
 * A zero-argument callback that binds an a_2 handler to one Conversation. Invoking it calls
 * handler.invoke(conversation) and returns Unit, for kind 0 and for any other kind.
 */
package app.compose2;

import io.intercom.android.sdk.blocks.messengercard.a_2;
import io.intercom.android.sdk.models.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationClickAction implements Function0 {
    public final int kind;
    /**
     * Both fields are final, so every invoke passes this handler the same Conversation.
     */
    public final a_2 handler;
    public final Conversation conversation;

    public ConversationClickAction(a_2 handler, Conversation conversation, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                handler.invoke(conversation);
                return Unit.INSTANCE;
            default:
                handler.invoke(conversation);
                return Unit.INSTANCE;
        }
    }
}
