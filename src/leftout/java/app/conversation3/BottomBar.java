/*
 * Takes a composer and an int as a Function2 and shows a conversation's TopAppBar, plus an
 * AnimatedToggle when the header has a notice. When the int's low two bits equal 2 and E() returns
 * true, only V() is called and nothing else runs. Otherwise it applies a measure policy from z_2.a
 * and passes the header of $chat to TopAppBar with a remembered action. Each remembered callback
 * is reused from P() until one of its inputs reports a change or P() returns the r1.l_2.a
 * sentinel.
 */
package app.conversation3;

import android.content.Context;

import app.block.render.SwitchingAction;
import app.compose.ComposeRuntimeUtils;
import app.helium.util.HeliumSupport;
import app.ui.bridge.ClickableEventCallback;
import app.utils.MiscUtils;

import conversation.state.ConversationState;
import conversation.state.HeaderState;

import kotlinx.coroutines.CoroutineScope;

import app.callbacks.q2_2;

import app.dispatch8.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.n1_2;
import r1.z0_2;

public final class BottomBar implements Function2 {
        public final ConversationState $chat;
        public final Function0 $goToChat;
        public final Function0 $onAction;
        public final q2_2 $menuState;
        public final CoroutineScope $messageAttr;
        public final z0_2 $justScrolled;
        public final z0_2 $internalError;
        public final Function0 $goToMenu;
        public final Function1 $renderMenuItem;
        public final Function1 $initializeApplier;
        public final f.o $state;
        public final Context $ud;
        public final Function2 $dispatchChat;

        public BottomBar(ConversationState $chat, Function0 $goToChat, Function0 $onAction, q2_2 $menuState,
                CoroutineScope $messageAttr, z0_2 $justScrolled, z0_2 $internalError, Function0 $goToMenu,
                Function1 $renderMenuItem, Function1 $initializeApplier, f.o $state, Context $ud,
                Function2 $dispatchChat) {
            this.$chat = $chat;
            this.$goToChat = $goToChat;
            this.$onAction = $onAction;
            this.$menuState = $menuState;
            this.$messageAttr = $messageAttr;
            this.$justScrolled = $justScrolled;
            this.$internalError = $internalError;
            this.$goToMenu = $goToMenu;
            this.$renderMenuItem = $renderMenuItem;
            this.$initializeApplier = $initializeApplier;
            this.$state = $state;
            this.$ud = $ud;
            this.$dispatchChat = $dispatchChat;
        }

        @Override
        public final Object invoke(Object obj, Object p1) {
            r1.m_2 composer = (r1.m_2) obj;
            h0_2 current;
            // Example: a p1 of 6 gives 6 & 3 = 2, so E() is checked; a p1 of 3 gives 3 and always
            // takes the full branch. The cast and E() run only when the bits equal 2.
            if ((((Number) p1).intValue() & 3) == 2 && (current = (h0_2) composer).E()) {
                current.V();
            } else {
                k0.b0_2 measurePolicy = z_2.a(k0.m_2.c, h2.b_2.X, composer, 0);
                h0_2 composerImpl = (h0_2) composer;
                // Only the long T is hashed here; the result is handed to F together with i3.g_2.g
                // below.
                int hashCode = Long.hashCode(composerImpl.T);
                n1_2 localMap = composerImpl.l();
                h2.s_2 modifier = h2.a_2.c(h2.p_2.d, composer);
                i3.h_2.t.getClass();
                i3.f_2 factory = i3.g_2.b;
                composerImpl.f0();
                // Exactly one of k(factory) or p0() runs, chosen by S, after f0() and before the F
                // calls.
                if (composerImpl.S) {
                    composerImpl.k(factory);
                } else {
                    composerImpl.p0();
                }
                // Each F call pairs a value with an i3.g_2 field, with the B call on i3.g_2.h
                // between them; keep the order as written.
                r1.g_2.F(measurePolicy, i3.g_2.f, composer);
                r1.g_2.F(localMap, i3.g_2.e, composer);
                r1.g_2.F(hashCode, i3.g_2.g, composer);
                r1.g_2.B(composer, i3.g_2.h);
                r1.g_2.F(modifier, i3.g_2.d, composer);
                composerImpl.b0(1461780053);
                ConversationState chat = this.$chat;
                HeaderState header = chat.getHeader();
                composerImpl.b0(690851566);
                // The checks are joined with non-short-circuit |, so every h or f call runs on
                // each pass even after one returns true.
                boolean chatChanged = composerImpl.h(chat);
                Function0 onAction = this.$onAction;
                boolean actionChanged = chatChanged | composerImpl.f(onAction);
                q2_2 menuState = this.$menuState;
                boolean menuChanged = actionChanged | composerImpl.f(menuState);
                CoroutineScope messageAttr = this.$messageAttr;
                boolean attrChanged = menuChanged | composerImpl.h(messageAttr);
                z0_2 justScrolled = this.$justScrolled;
                boolean scrolledChanged = attrChanged | composerImpl.f(justScrolled);
                z0_2 internalError = this.$internalError;
                boolean actionInputsChanged = scrolledChanged | composerImpl.f(internalError);
                Object rememberedAction = composerImpl.P();
                r1.d_2 empty = r1.l_2.a;
                // A new SwitchingAction is made on the first pass, when P() gives the sentinel, or
                // when any of the six inputs changed; otherwise the earlier one is reused.
                if (actionInputsChanged || rememberedAction == empty) {
                    // The constructor takes internalError before justScrolled, the reverse of the
                    // check order above; keep that order when editing.
                    SwitchingAction switchingAction = new SwitchingAction(chat, onAction, menuState, messageAttr,
                            internalError, justScrolled, 2);
                    composerImpl.m0(switchingAction);
                    rememberedAction = switchingAction;
                }
                // The remembered value is cast back to Function0 and becomes TopAppBar's action,
                // passed next to the unremembered $goToChat and $goToMenu.
                Function0 action = (Function0) rememberedAction;
                composerImpl.p(false);
                MiscUtils.TopAppBar(header, this.$goToChat, action, this.$goToMenu, this.$renderMenuItem,
                        this.$initializeApplier, composer, 0);
                // This b0 runs on every full pass, whether or not the header has a notice.
                composerImpl.b0(1461803002);
                // With a null notice, both toggle callbacks and AnimatedToggle are skipped and
                // control goes straight to endGroups.
                if (header.notice != null) {
                    composerImpl.b0(690872598);
                    f.o state = this.$state;
                    boolean stateChanged = composerImpl.h(state);
                    Context context = this.$ud;
                    boolean toggleInputsChanged = stateChanged | composerImpl.h(context);
                    Object rememberedToggle = composerImpl.P();
                    // The toggle callback is rebuilt only when $state or $ud reports a change, or
                    // on the first pass.
                    if (toggleInputsChanged || rememberedToggle == empty) {
                        rememberedToggle = new g2.f_2(state, 17, context);
                        composerImpl.m0(rememberedToggle);
                    }
                    Function0 onToggle = (Function0) rememberedToggle;
                    composerImpl.p(false);
                    composerImpl.b0(690891511);
                    Function2 dispatchChat = this.$dispatchChat;
                    boolean dispatchChanged = composerImpl.f(dispatchChat);
                    Object rememberedClick = composerImpl.P();
                    // The click callback depends only on $dispatchChat, so it is kept across
                    // changes to the chat or the notice.
                    if (dispatchChanged || rememberedClick == empty) {
                        rememberedClick = new ClickableEventCallback(5, dispatchChat);
                        composerImpl.m0(rememberedClick);
                    }
                    Function0 onClick = (Function0) rememberedClick;
                    composerImpl.p(false);
                    HeliumSupport.AnimatedToggle(onToggle, onClick, composer, 0);
                }
                // Reached on every full pass, after the optional toggle.
                ComposeRuntimeUtils.endGroups(composerImpl, false, false, true);
            }
            return Unit.INSTANCE;
        }
    }
