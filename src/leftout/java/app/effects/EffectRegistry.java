/*
 * Remembers one InboxConversations per ScriptMessage across recompositions and starts two
 * EffectCollector effects tied to it. Each remembered slot is read with rememberedValue and
 * rebuilt only when its keys change or the slot is still EMPTY. Because slots are matched by
 * position, the three reads must happen in this same order on every call.
 */
package app.effects;

import composition.Composer2;
import composition.ComposerConstants;
import composition.ComposerEmptyKey;
import composition.ComposerImpl;
import composition.ComposerKt;

import kotlin.coroutines.g_2;
import kotlin.jvm.functions.Function2;

import messages.ScriptMessage;

import state.IdleState;
import state.PendingState;
import state.StateGroup;

public abstract class EffectRegistry {
    /**
     * Built once when the class loads: PendingState first, then one IdleState(false) instance used
     * for both remaining slots.
     */
    public static final StateGroup initialStates;

    static {
        IdleState idleState = new IdleState(false);
        initialStates = new StateGroup(PendingState.INSTANCE, idleState, idleState);
    }

    public static final InboxConversations rememberEffect(ScriptMessage scriptMessage, Composer2 composer2) {
        g_2 coroutineContext = g_2.d;
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        boolean zChanged = composerImpl.changed(scriptMessage);
        Object objRememberedValue = composerImpl.rememberedValue();
        ComposerEmptyKey composerEmptyKey = ComposerConstants.EMPTY;
        // A new repository is built only when scriptMessage differs from the last call or nothing
        // is stored yet, so one message keeps the same repository instance.
        if (zChanged || objRememberedValue == composerEmptyKey) {
            objRememberedValue = new InboxConversations(scriptMessage);
            composerImpl.updateRememberedValue(objRememberedValue);
        }
        InboxConversations conversationsRepository = (InboxConversations) objRememberedValue;
        // Uses | rather than || so both changedInstance checks always run, and each key is
        // recorded even when the first already reports a change.
        boolean zChangedInstance = composerImpl.changedInstance(coroutineContext) | composerImpl.changedInstance(conversationsRepository);
        Object objRememberedValue2 = composerImpl.rememberedValue();
        if (zChangedInstance || objRememberedValue2 == composerEmptyKey) {
            // The trailing 0 here and 1 below are the only difference between the two collectors,
            // which share the context and repository.
            objRememberedValue2 = new EffectCollector(coroutineContext, conversationsRepository, null, 0);
            composerImpl.updateRememberedValue(objRememberedValue2);
        }
        Object obj = objRememberedValue2;
        // The repository is passed as the key next to the remembered collector.
        ComposerKt.runEffect(conversationsRepository, (Function2) obj, composer2);
        boolean zChangedInstance2 = composerImpl.changedInstance(coroutineContext) | composerImpl.changedInstance(conversationsRepository);
        Object objRememberedValue3 = composerImpl.rememberedValue();
        if (zChangedInstance2 || objRememberedValue3 == composerEmptyKey) {
            objRememberedValue3 = new EffectCollector(coroutineContext, conversationsRepository, null, 1);
            composerImpl.updateRememberedValue(objRememberedValue3);
        }
        ComposerKt.runEffect(conversationsRepository, (Function2) objRememberedValue3, composer2);
        // Returns the remembered repository, so callers get the same object while scriptMessage is
        // unchanged.
        return conversationsRepository;
    }
}
