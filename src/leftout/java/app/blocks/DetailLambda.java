/*
 * Captures the arguments of PartRenderer.partDetails and replays them on invoke with the supplied
 * composer. These include the color long, the shape, the fraction float and three callbacks.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import java.util.List;

import conversation.state.MessageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose2.s_2;

import r1.g_2;
import r1.m_2;

public final class DetailLambda implements Function2 {
    public final List items;
    public final Part part;
    public final long color;
    public final t0.h_2 shape;
    public final boolean expanded;
    public final boolean selected;
    public final MessageState messageState;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final Function1 onLongClick;
    public final float fraction;
    public final s_2 modifier;

    public DetailLambda(List items, Part part, long color, t0.h_2 shape, boolean expanded, boolean selected, MessageState messageState, Function1 onClick, Function0 onDismiss, Function1 onLongClick, float fraction, s_2 modifier, int changed) {
        this.items = items;
        this.part = part;
        this.color = color;
        this.shape = shape;
        this.expanded = expanded;
        this.selected = selected;
        this.messageState = messageState;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onLongClick = onLongClick;
        this.fraction = fraction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        // The flags come from g_2.H(1) on every call, so neither the changedArg given at invoke
        // nor any captured value affects them.
        int updatedChanged = g_2.H(1);
        // The list, part, callbacks and modifier are passed as the same references stored at
        // construction. Later changes to the list's contents are therefore seen by later calls.
        PartRenderer.partDetails(this.items, this.part, this.color, this.shape, this.expanded, this.selected, this.messageState, this.onClick, this.onDismiss, this.onLongClick, this.fraction, this.modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
