/*
 * Captures every argument of PartRenderer.partContent at construction and replays them on invoke,
 * together with the composer passed in. The changedArg supplied at invoke is read and discarded;
 * the stored changed and defaults values drive the call instead, so each recomposition repeats the
 * same arguments.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import java.util.List;

import conversation.state.ColumnOrRowScope;
import conversation.state.GroupPosition;
import conversation.state.MessageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose2.s_2;

import r1.g_2;
import r1.m_2;

public final class PartContentLambda implements Function2 {
    public final Part part;
    public final GroupPosition groupPosition;
    public final boolean enabled;
    public final s_2 modifier;
    public final String text;
    public final ColumnOrRowScope scope;
    public final Function1 onPartClick;
    public final List actions;
    public final List extraActions;
    public final Function1 onPartLongClick;
    public final MessageState messageState;
    public final FailedMessage failedMessage;
    public final Function1 onMessageAction;
    public final int changed;
    public final int defaults;

    public PartContentLambda(Part part, GroupPosition groupPosition, boolean enabled, s_2 modifier, String text, ColumnOrRowScope scope, Function1 onPartClick, List actions, List extraActions, Function1 onPartLongClick, MessageState messageState, FailedMessage failedMessage, Function1 onMessageAction, int changed, int defaults) {
        this.part = part;
        this.groupPosition = groupPosition;
        this.enabled = enabled;
        this.modifier = modifier;
        this.text = text;
        this.scope = scope;
        this.onPartClick = onPartClick;
        this.actions = actions;
        this.extraActions = extraActions;
        this.onPartLongClick = onPartLongClick;
        this.messageState = messageState;
        this.failedMessage = failedMessage;
        this.onMessageAction = onMessageAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        // Sets the lowest bit of the stored flags before passing them to g_2.H. For example, a
        // stored 6 becomes 7, and a stored 7 stays 7.
        int updatedChanged = g_2.H(this.changed | 1);
        // defaults is passed through unchanged, with neither the OR nor g_2.H applied. The
        // composer is the only argument not captured at construction.
        PartRenderer.partContent(this.part, this.groupPosition, this.enabled, this.modifier, this.text, this.scope, this.onPartClick, this.actions, this.extraActions, this.onPartLongClick, this.messageState, this.failedMessage, this.onMessageAction, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
