/*
 * Wraps the arguments of one of four composable calls so the call can be replayed later as a
 * two-argument function taking a Composer2 and an Integer. A constructor stores the arguments in
 * shared untyped fields, and invoke casts them back according to kind and forwards them with
 * adjusted change flags. The first constructor always builds kind 0 for a conversation row. The
 * second takes the kind from its last argument, so the stored argument types must match the casts
 * invoke makes for that kind.
 */
package app.conversation;

import conversation.state.TypingState;
import app.dispatch3.ComposableLambda;
import graphics.PainterModifier;
import interaction.SuspendSink;
import io.intercom.android.sdk.models.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layout.ContentSpec;
import material.BlockState;
import app.ui2.IconKt;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;
import app.ui.compose.ButtonComponents;
import widgets.ButtonPalette;

public final class ConversationLambda implements Function2 {
    public final int kind;
    public final Object source;
    public final Modifier3 modifier;
    /**
     * state, source and content change meaning by kind: for kind 1 source is a BlockState and
     * state a PainterModifier, while kind 2 swaps those two types.
     */
    public final Object state;
    public final Object content;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * changedFlags and defaultFlags are passed through to the target, but changedFlags has bit 0
     * ORed in on every invoke before it goes through updateChangedFlags.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ConversationLambda(Conversation conversation, Modifier3 modifier3, TypingState typingState, ContentSpec contentSpec, boolean z, Function0 function0, int i2, int i3) {
        this.kind = 0;
        this.source = conversation;
        this.modifier = modifier3;
        this.state = typingState;
        this.content = contentSpec;
        this.enabled = z;
        this.onClick = function0;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Values 1 and 2 pick the icon renderers, and any value above 2 falls to the button branch;
     * passing 0 here routes to the conversation-row branch, whose casts expect the first
     * constructor's types.
     */
    public ConversationLambda(Function0 function0, Modifier3 modifier3, boolean z, Object obj, Object obj2, Function2 function2, int i2, int i3, int i4) {
        this.kind = i4;
        this.onClick = function0;
        this.modifier = modifier3;
        this.enabled = z;
        this.source = obj;
        this.state = obj2;
        this.content = function2;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which composable this lambda forwards to
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                // changedFlags | 1 sets bit 0 whatever was stored; for example, a stored 4 becomes
                // 5 before updateChangedFlags sees it.
                ConversationRowKt.ConversationRow((Conversation) this.source, this.modifier, (TypingState) this.state, (ContentSpec) this.content, this.enabled, this.onClick, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                IconKt.renderIcon(this.onClick, this.modifier, this.enabled, (BlockState) this.source, (PainterModifier) this.state, (Function2) this.content, composer2, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Integer) obj2).getClass();
                IconKt.renderIconContent(this.onClick, this.modifier, this.enabled, (PainterModifier) this.source, (BlockState) this.state, (ComposableLambda) this.content, composer3, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Kind 3 and any other unlisted value land here, treating source as a ButtonPalette
            // and state as a SuspendSink.
            default:
                Composer2 composer4 = (Composer2) obj;
                ((Integer) obj2).getClass();
                ButtonComponents.renderButton(this.onClick, this.modifier, this.enabled, (ButtonPalette) this.source, (SuspendSink) this.state, (ComposableLambda) this.content, composer4, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
