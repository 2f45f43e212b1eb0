/*
 * Packs one of twenty-two Compose rendering calls into a single Function2 object: the id chosen at
 * construction picks which function invoke forwards to, and the three arg slots carry that call's
 * inputs. Construction only stores values and every cast happens in invoke, so a mismatch between
 * id and arg types shows up there as a ClassCastException rather than at creation. Depending on
 * the case, flags is either combined with the low bit into the last argument or passed on
 * unchanged. Every invocation returns Unit.INSTANCE except id 12, which returns its callee's result.
 */
package app.compose;

import android.view.View;

import androidx.lifecycle.y_2;

import app.dispatch3.i_2;

import app.ui.bridge.z8_2;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.ui.menu.DropdownMenuItemProps;
import expo.modules.ui.menu.DropdownMenuProps;
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps;
import expo.modules.ui.menu.ExposedDropdownMenuProps;

import ui.compose2.s_2;

import state.u_2;

import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState;

import java.util.ArrayList;

import app.dispatch8.u1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui2.a0_2;
import app.ui2.a2_2;
import app.ui2.bf_2;
import app.ui2.c2_2;
import app.ui2.e4_2;
import app.ui2.p2_2;
import app.ui2.q9_2;
import app.ui2.x8_2;

import app.lambdas2.f1_2;
import app.lambdas2.h0_2;
import app.lambdas2.q_2;

import r1.g_2;
import r1.m_2;

import app.helium.util.l_2;

import app.text.input.t1_2;

// Composable lambdas selected by id, invoked with the composer and the changed flags.
public final class ComposeLambda implements Function2 {
    /**
     * Selects the branch in invoke; values 0 through 20 have their own cases, and any other value
     * falls to the default text-field branch.
     */
    public final int id;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Caller-supplied bits; most branches OR in 1 before passing them through g_2.H, so for
     * example 6 becomes 7 while 7 stays 7.
     */
    public final int flags;

    /**
     * General form: the caller must pair id with arg values of the types that case casts to, since
     * nothing is checked until invoke runs.
     */
    public ComposeLambda(int flags, int id, Object arg0, Object arg1, Object arg2) {
        this.id = id;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }

    /**
     * Fixes id 5 and places modifier, onClick and context in arg0, arg1 and arg2, the order case 5
     * reads them; here flags reaches e4_2.f as an ordinary argument.
     */
    public ComposeLambda(s_2 modifier, int flags, Function1 onClick, p2_2 context, int mask) {
        this.id = 5;
        this.arg0 = modifier;
        this.flags = flags;
        this.arg1 = onClick;
        this.arg2 = context;
    }

    /**
     * Fixes id 19; retry goes in arg2 and action in arg1, the slots case 19 reads back, so
     * swapping them would make the casts fail.
     */
    public ComposeLambda(TicketsScreenUiState uiState, Function0 retry, Function1 action, int flags, int mask) {
        this.id = 19;
        this.arg0 = uiState;
        this.arg2 = retry;
        this.arg1 = action;
        this.flags = flags;
    }

    /**
     * Fixes id 16 with url in arg0, drag in arg1 and onDismiss in arg2, matching the reads in case
     * 16.
     */
    public ComposeLambda(String url, Function0 onDismiss, s_2 drag, int flags) {
        this.id = 16;
        this.arg0 = url;
        this.arg2 = onDismiss;
        this.arg1 = drag;
        this.flags = flags;
    }

    /**
     * Fixes id 7; flags is later handed to x8_2.a as its last argument instead of being folded
     * into the g_2.H value.
     */
    public ComposeLambda(a2_2 dialogState, q9_2 dialogProperties, i_2 content, int mask, int flags) {
        this.id = 7;
        this.arg0 = dialogState;
        this.arg1 = dialogProperties;
        this.arg2 = content;
        this.flags = flags;
    }

    /**
     * Fixes id 14; cancellationState and contentState stay plain Objects and flow through case 14
     * without a narrowing cast.
     */
    public ComposeLambda(h0_2 expandState, Object cancellationState, int flags, Object contentState, int mask) {
        this.id = 14;
        this.arg0 = expandState;
        this.arg1 = cancellationState;
        this.flags = flags;
        this.arg2 = contentState;
    }

    /**
     * Called with the composer first and a boxed Integer second; every branch casts composerArg to
     * m_2, and the Integer is unboxed in every branch but its value is used only by id 12, so a
     * non-Integer second argument still fails with ClassCastException and a null one with
     * NullPointerException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.id) {
            case 0: {
                n80.s_2 scope = (n80.s_2) this.arg0;
                DropdownMenuItemProps props = (DropdownMenuItemProps) this.arg1;
                Function0 onClick = (Function0) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // Common pattern: the scope, props and callback come from the slots, the composer
                // from the call, and flags | 1 passed through g_2.H goes last; cases 1 to 4, 6, 8
                // to 11, 13, 15, 17, 20 and the default follow it as well.
                tg.b_2.b(scope, props, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                n80.s_2 scope = (n80.s_2) this.arg0;
                DropdownMenuProps props = (DropdownMenuProps) this.arg1;
                Function0 onClick = (Function0) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                ul0.d_2.b(scope, props, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                n80.s_2 scope = (n80.s_2) this.arg0;
                ExposedDropdownMenuBoxProps props = (ExposedDropdownMenuBoxProps) this.arg1;
                Function1 onClick = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                l_2.d(scope, props, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                n80.s_2 scope = (n80.s_2) this.arg0;
                ExposedDropdownMenuProps props = (ExposedDropdownMenuProps) this.arg1;
                Function0 onClick = (Function0) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                vm0.d_2.a(scope, props, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                i_2 content = (i_2) this.arg0;
                s_2 modifier = (s_2) this.arg1;
                i_2 secondaryContent = (i_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                a0_2.b(content, modifier, secondaryContent, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                s_2 modifier = (s_2) this.arg0;
                Function1 onClick = (Function1) this.arg1;
                p2_2 context = (p2_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // Unlike the common pattern, flags goes to e4_2.f unchanged and g_2.H receives the
                // constant 7.
                e4_2.f(modifier, this.flags, onClick, context, composer, g_2.H(7));
                return Unit.INSTANCE;
            }
            case 6: {
                View content = (View) this.arg0;
                f4.c_2 density = (f4.c_2) this.arg1;
                Function0 onClick = (Function0) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                c2_2.G(content, density, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                a2_2 dialogState = (a2_2) this.arg0;
                q9_2 dialogProperties = (q9_2) this.arg1;
                i_2 content = (i_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // Here g_2.H gets the constant 24577, and flags follows it as a separate trailing
                // argument.
                x8_2.a(dialogState, dialogProperties, content, composer, g_2.H(24577), this.flags);
                return Unit.INSTANCE;
            }
            case 8: {
                bf_2 component = (bf_2) this.arg0;
                s_2 modifier = (s_2) this.arg1;
                i_2 content = (i_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                c2_2.j(component, modifier, content, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                String text = (String) this.arg0;
                String title = (String) this.arg1;
                String message = (String) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                me0.d_2.b(text, title, message, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                ArrayList content = (ArrayList) this.arg0;
                u_2 modifier = (u_2) this.arg1;
                Function1 onClick = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                mf0.a_2.a(content, modifier, onClick, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                y_2 owner = (y_2) this.arg0;
                n6.c_2 registry = (n6.c_2) this.arg1;
                Function1 onResult = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                d10.a_2.I(owner, registry, onResult, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                ExpoComposeView content = (ExpoComposeView) this.arg0;
                n80.c_2 mergedState = (n80.c_2) this.arg1;
                Function1 emitEvent = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                // Only branch that reads the changed value and hands it on.
                int changedFlags = ((Integer) changedArg).intValue();
                // Returns whatever ExpoComposeView.c returns rather than Unit.INSTANCE, with flags passed
                // as is and no g_2.H wrapping.
                return ExpoComposeView.c(content, mergedState, emitEvent, this.flags, composer, changedFlags);
            }
            case 13: {
                n80.s_2 scope = (n80.s_2) this.arg0;
                z8_2 uIComposableScope = (z8_2) this.arg1;
                Function1 sendEvent = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                scope.b(uIComposableScope, sendEvent, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                h0_2 expandState = (h0_2) this.arg0;
                Object cancellationState = this.arg1;
                Object contentState = (Object) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // g_2.H gets the constant 1, while flags sits between the two state objects, the
                // position in which the constructor received it.
                q_2.f(expandState, cancellationState, this.flags, contentState, composer, g_2.H(1));
                return Unit.INSTANCE;
            }
            case 15: {
                f1_2 action = (f1_2) this.arg0;
                i_2 node = (i_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // arg1 is passed on without a cast, so any object type is accepted in that slot
                // for id 15.
                action.a(this.arg1, node, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                String url = (String) this.arg0;
                Function0 onDismiss = (Function0) this.arg2;
                s_2 drag = (s_2) this.arg1;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // The g_2.H value comes first here, ahead of drag, url and onDismiss, the reverse
                // of the usual placement.
                w6.e_2.h(g_2.H(this.flags | 1), drag, url, onDismiss, composer);
                return Unit.INSTANCE;
            }
            case 17: {
                Block block = (Block) this.arg0;
                Function1 onAction = (Function1) this.arg1;
                s_2 modifier = (s_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                ln.a_2.k(block, onAction, modifier, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                ArrayList items = (ArrayList) this.arg0;
                Function1 dismiss = (Function1) this.arg1;
                s_2 modifier = (s_2) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // As in case 16, the combined flags lead the argument list; modifier is passed
                // before items and dismiss even though items sits in arg0.
                ta.a_2.l(g_2.H(this.flags | 1), modifier, items, dismiss, composer);
                return Unit.INSTANCE;
            }
            case 19: {
                TicketsScreenUiState uiState = (TicketsScreenUiState) this.arg0;
                Function0 retry = (Function0) this.arg2;
                Function1 action = (Function1) this.arg1;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                // Same constant-1 pattern as case 14: flags as is precedes the composer, and
                // g_2.H(1) comes last.
                tf0.i_2.a(uiState, retry, action, this.flags, composer, g_2.H(1));
                return Unit.INSTANCE;
            }
            case 20: {
                TicketsScreenUiState.Content content = (TicketsScreenUiState.Content) this.arg0;
                u1_2 paddingValues = (u1_2) this.arg1;
                Function1 action = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                tf0.i_2.b(content, paddingValues, action, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Catches every id outside 0 to 20, so an unexpected id is treated as a text-field
            // call and throws ClassCastException unless arg0 is a t1_2, arg1 an Object[] and arg2
            // a Function1.
            default: {
                t1_2 textFieldState = (t1_2) this.arg0;
                Object[] keys = (Object[]) this.arg1;
                Function1 onValueChange = (Function1) this.arg2;
                m_2 composer = (m_2) composerArg;
                ((Integer) changedArg).intValue();
                textFieldState.b(keys, onValueChange, composer, g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
