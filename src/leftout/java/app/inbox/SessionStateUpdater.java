/*
 * Routes conversation events into an InboxViewModel, and the type fixed at construction picks the
 * handling. Type 0 forwards a refresh signal on refreshChannel. Any other type replaces the
 * per-conversation entry in conversationCache and records a TypingState under the conversation id
 * in conversationsState, doing the cancel, the state update and the replacement in that order.
 */
package app.inbox;

import app.inbox.state.EmptyHolder;

import app.conversation2.ConversationLoaderLambda;

import androidx.lifecycle.w0_2;

import conversation.state.ParticipantRole;
import conversation.state.TypingState;

import app.participant.Participant;

import app.conversation.ConversationSnapshot;
import app.conversation.ConversationUpdate;

import app.coroutines.e0_2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/* Collector for conversation events. A ConversationSnapshot sends a refresh signal; a
   ConversationUpdate cancels the job running for that conversation, stores a new TypingState
   for it in the conversations state and launches a ConversationLoaderLambda in its place. */
public final class SessionStateUpdater implements FlowCollector {
    public final int type;
    public final InboxViewModel owner;

    public SessionStateUpdater(InboxViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        switch (type) {
            case 0:
                ConversationSnapshot snapshot = (ConversationSnapshot) obj;
                // Only EmptyHolder.INSTANCE is sent, not the snapshot, and a suspension marker
                // from send is returned so the caller waits.
                Object result = owner.refreshChannel.send(EmptyHolder.INSTANCE, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                ConversationUpdate update = (ConversationUpdate) obj;

                String key = update.conversationId;
                boolean mute = update.muted;

                ConcurrentHashMap sources = owner.getConversationCache();

                Job source = (Job) sources.get(key);
                // The earlier job for this id is cancelled before its entry is overwritten below;
                // an id with no entry skips this.
                if (source != null) {
                    source.cancel(null);
                }

                MutableStateFlow _conversationsState = owner.conversationsState;

                // Compare-and-set retry loop on the conversations state.
                while (true) {
                    // Each try rebuilds the TypingState from the current map. Plus returns a new
                    // map, so a failed compareAndSet leaves the state untouched and the loop
                    // retries with the newer value.
                    Object newState = _conversationsState.getValue();
                    Map oldState = (Map)newState;
                    // A muted update never follows: muted=false with notify=true gives true, but
                    // muted=true gives false whatever notify is.
                    boolean follow = !mute && update.notify;
                    ParticipantRole role = ParticipantRole.ADMIN;
                    Participant participant = new Participant(update.participantId, mute);
                    TypingState state = new TypingState(participant, follow, role, 4);
                    Map map = MapsKt.plus(oldState, new Pair(key, state));
                    boolean success = _conversationsState.compareAndSet(newState, map);
                    if (success) {
                        break;
                    }
                }
                // Stores the value from e0_2.y, built around a new ConversationLoaderLambda for
                // the same key, in place of the cancelled job's entry.
                sources.put(key, e0_2.y(w0_2.i(owner), null, null, new ConversationLoaderLambda(owner, key, null, 6), 3));
                
                return Unit.INSTANCE;
        }
    }
}
