/*
 * Stores every argument for PartRenderer.partRow and replays them on invoke with the supplied
 * composer, ignoring the changedArg passed at invoke. Two flag words are captured, changed and
 * changed1, and each goes through g_2.H before the call.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import java.util.List;

import conversation.state.GroupPosition;
import conversation.state.MessageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r1.g_2;
import r1.m_2;

public final class PartLambda implements Function2 {
    public final Part part;
    public final GroupPosition groupPosition;
    public final List items;
    public final ConversationContent content;
    public final boolean expanded;
    public final boolean selected;
    public final long color;
    public final Function1 onItemClick;
    public final MessageState messageState;
    public final Function1 onItemLongClick;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final int changed;
    public final int changed1;

    public PartLambda(Part part, GroupPosition groupPosition, List items, ConversationContent content, boolean expanded, boolean selected, long color, Function1 onItemClick, MessageState messageState, Function1 onItemLongClick, Function0 onDismiss, boolean enabled, int changed, int changed1) {
        this.part = part;
        this.groupPosition = groupPosition;
        this.items = items;
        this.content = content;
        this.expanded = expanded;
        this.selected = selected;
        this.color = color;
        this.onItemClick = onItemClick;
        this.messageState = messageState;
        this.onItemLongClick = onItemLongClick;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        // Only the first flag word has its lowest bit set first. A stored changed of 4 becomes 5
        // before g_2.H, while a changed1 of 4 reaches g_2.H as 4.
        int updatedChanged = g_2.H(this.changed | 1);
        int updatedChanged1 = g_2.H(this.changed1);
        // The color long and the three callbacks are forwarded as captured. onDismiss takes no
        // argument, while the two item callbacks each take one.
        PartRenderer.partRow(this.part, this.groupPosition, this.items, this.content, this.expanded, this.selected, this.color, this.onItemClick, this.messageState, this.onItemLongClick, this.onDismiss, this.enabled, composer, updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
