/*
 * Four composable bodies over one Conversation, keyed by mode. Mode 0 draws its ConversationRow
 * and mode 2 draws a ticket status header. Mode 1 wraps a new mode-0 instance in
 * ThemeWrapper.ThemedContent, and any other mode does the same with a mode-2 instance. Every body
 * runs the same skip test on changed and the composer before drawing.
 */
package app.conversation4;

import app.dispatch3.j_2;

import header.TicketHeaders;

import io.intercom.android.sdk.models.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

import theme.ThemeWrapper;

import app.conversation.TicketStatusHeaderArgs;

import x3.k_2;

public final class TicketLambda implements Function2 {
    public final int mode;
    public final Conversation conversation;

    public TicketLambda(Conversation conversation, int mode) {
        this.mode = mode;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.mode) {
            case 0: {
                m_2 composer = (m_2) composerArg;
                // The skip rule is the same in every case: draw unless the low two bits of changed
                // equal 2 and E() is true, in which case only V() runs.
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    ConversationRows.ConversationRow(this.conversation, null, composer, 0);
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    ThemeWrapper.ThemedContent(null, null, null, j_2.e(-395652032, new TicketLambda(this.conversation, 0), composer), composer, 3072, 7);
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    Conversation conversation = this.conversation;
                    // A conversation without a ticket draws nothing here. Otherwise the header
                    // gets the ticket's title, plus k_2.W when the conversation is read and k_2.Y
                    // when it is not.
                    if (conversation.getTicket() != null) {
                        TicketHeaders.TicketStatusHeader(null, new TicketStatusHeaderArgs(conversation.getTicket().getTitle(), conversation.isRead() ? k_2.W : k_2.Y), composer, 0);
                    }
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    // Mirrors mode 1 but wraps mode 2, using its own fixed key for j_2.e.
                    ThemeWrapper.ThemedContent(null, null, null, j_2.e(-1860903769, new TicketLambda(this.conversation, 2), composer), composer, 3072, 7);
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
