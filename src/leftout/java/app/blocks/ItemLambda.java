/*
 * Captures the arguments of PartRenderer.partItem and replays them on invoke with the supplied
 * composer. The changedArg given at invoke is read and dropped, so the output depends only on the
 * captured state.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import java.util.List;

import conversation.state.GroupPosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose2.s_2;

import r1.g_2;
import r1.m_2;

public final class ItemLambda implements Function2 {
    public final Part part;
    public final GroupPosition groupPosition;
    public final ConversationContent content;
    public final boolean expanded;
    public final boolean selected;
    public final boolean highlighted;
    public final List items;
    public final List extraItems;
    public final Function1 onClick;
    public final s_2 modifier;
    public final boolean enabled;
    public final int changed;

    public ItemLambda(Part part, GroupPosition groupPosition, ConversationContent content, boolean expanded, boolean selected, boolean highlighted, List items, List extraItems, Function1 onClick, s_2 modifier, boolean enabled, int changed) {
        this.part = part;
        this.groupPosition = groupPosition;
        this.content = content;
        this.expanded = expanded;
        this.selected = selected;
        this.highlighted = highlighted;
        this.items = items;
        this.extraItems = extraItems;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        // The stored changed value has its lowest bit set before g_2.H, so 2 becomes 3 and 3 stays
        // 3.
        int updatedChanged = g_2.H(this.changed | 1);
        // Arguments are passed in constructor order, with the composer and the computed flags
        // added at the end.
        PartRenderer.partItem(this.part, this.groupPosition, this.content, this.expanded, this.selected, this.highlighted, this.items, this.extraItems, this.onClick, this.modifier, this.enabled, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
