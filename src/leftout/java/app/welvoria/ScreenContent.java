/*
 * Packages one of three composable calls as a Function2 to be replayed later with a composer. Kind
 * 0 calls IconResources.Render for a field, kind 1 calls IntentFactory.create with a conversation
 * list state, and kind 2 draws a Chip. Each constructor sets kind and fills first, second, third
 * and the two flags with that call's arguments. invoke casts them back, so the stored types must
 * match the branch for kind, or invocation throws ClassCastException.
 */
package app.welvoria;

import app.conversation.ui.ConversationListState;
import conversation.state.FieldState;
import app.compose.util.IntentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import material.ChipKt;
import material.ChipStyle;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;
import widgets.IconResources;

public final class ScreenContent implements Function2 {

    // Selects the composable to call; the object slots hold its arguments
    public final int kind;

    /**
     * Modifier3 for kinds 0 and 2; ConversationListState for kind 1.
     */
    public final Object first;

    /**
     * FieldState for kind 0; a Function0 callback for kinds 1 and 2.
     */
    public final Object second;

    public final boolean firstFlag;

    public final boolean secondFlag;

    /**
     * Function1 for kind 0, Function2 for kind 1, ChipStyle for kind 2.
     */
    public final Object third;

    /**
     * Kind 0 stores its second int here and passes it raw as Render's last mask. Kinds 1 and 2 OR
     * in bit 0 first, so a stored 2 reaches updateChangedFlags as 3.
     */
    public final int changed;

    /**
     * Builds kind 0; only the second int parameter is kept, in changed.
     */
    public ScreenContent(Modifier3 modifier, FieldState fieldState, boolean firstFlag, boolean secondFlag, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.first = modifier;
        this.second = fieldState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.third = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        int changed = this.changed;
        switch (i) {
            case 0:
                Modifier3 modifier = (Modifier3) this.first;
                FieldState fieldState = (FieldState) this.second;
                Function1 function1 = (Function1) this.third;
                // Kind 0 always uses updateChangedFlags(7) for its first mask, whatever is stored.
                int flags = ComposerKt.updateChangedFlags(7);
                IconResources.Render(modifier, fieldState, this.firstFlag, this.secondFlag, function1, (Composer2) obj, flags, changed);
                return Unit.INSTANCE;

            case 1:
                ConversationListState conversationListState = (ConversationListState) this.first;
                Function0 function0 = (Function0) this.second;
                Function2 function2 = (Function2) this.third;
                int flags2 = ComposerKt.updateChangedFlags(changed | 1);
                IntentFactory.create(conversationListState, function0, function2, this.firstFlag, this.secondFlag, (Composer2) obj, flags2);
                return Unit.INSTANCE;

            default:
                // For the Chip, firstFlag is the selected state and secondFlag the enabled state,
                // and the modifier from first moves to the third argument.
                boolean selected = this.firstFlag;
                Function0 function02 = (Function0) this.second;
                Modifier3 modifier2 = (Modifier3) this.first;
                boolean enabled = this.secondFlag;
                ChipStyle chipStyle = (ChipStyle) this.third;
                int flags3 = ComposerKt.updateChangedFlags(changed | 1);
                ChipKt.Chip(selected, function02, modifier2, enabled, chipStyle, (Composer2) obj, flags3);
                return Unit.INSTANCE;
        }
    }

    public ScreenContent(ConversationListState conversationListState, Function0 function0, Function2 function2, boolean firstFlag, boolean secondFlag, int i) {
        this.kind = 1;
        this.first = conversationListState;
        this.second = function0;
        this.third = function2;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = i;
    }

    /**
     * Builds kind 2; the modifier goes into first even though it is the third parameter.
     */
    public ScreenContent(boolean firstFlag, Function0 function0, Modifier3 modifier, boolean secondFlag, ChipStyle chipStyle, int i) {
        this.kind = 2;
        this.firstFlag = firstFlag;
        this.second = function0;
        this.first = modifier;
        this.secondFlag = secondFlag;
        this.third = chipStyle;
        this.changed = i;
    }
}
