/*
 * One Function2 class serves two composable bodies, chosen by mode. Mode 0 draws the conversation
 * card from the stored Conversation and AppConfig. Any other mode builds a fresh mode-0 instance
 * over the same two fields and hands it to ThemeWrapper.ThemedContent as that call's content.
 */
package app.conversation4;

import app.dispatch3.j_2;

import intercom.datastore.AppConfig;

import io.intercom.android.sdk.models.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

import theme.ThemeWrapper;

public final class ConversationLambda implements Function2 {
    public final int mode;
    public final AppConfig callbacks;
    public final Conversation conversation;

    public ConversationLambda(Conversation conversation, AppConfig appConfig, int mode) {
        this.mode = mode;
        this.conversation = conversation;
        this.callbacks = appConfig;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.mode) {
            case 0: {
                m_2 composer = (m_2) composerArg;
                // Draws only when the low two bits of changed differ from 2 or E() returns false;
                // otherwise only V() is called and nothing is drawn.
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    ConversationComposables.ConversationCard(this.conversation, this.callbacks, null, composer, 0);
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !((h0_2) composer).E()) {
                    // The mode-0 lambda goes through j_2.e with a fixed integer key, and the
                    // result is passed as the fourth argument to ThemedContent.
                    ThemeWrapper.ThemedContent(null, null, null, j_2.e(583177563, new ConversationLambda(this.conversation, this.callbacks, 0), composer), composer, 3072, 7);
                } else {
                    ((h0_2) composer).V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
