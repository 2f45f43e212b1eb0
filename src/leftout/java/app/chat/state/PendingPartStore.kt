/*
 * Stateless helpers that edit the pendingMessages map of a conversation state flow, each through a
 * compareAndSet retry loop over a copied map. addPendingPart inserts a SENDING user part keyed by
 * a client uuid, and resetPartState sets the failed flag of an existing entry.
 */
package app.chat.state

import conversation.state.ConversationClientState
import conversation.state.EnterTransitionConverter
import intercom.datastore.UserIdentity
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

object PendingPartStore {

    fun addPendingPart(
        clientState: MutableStateFlow<ConversationClientState>,
        blocks: List<Block.Builder>,
        uuid: String,
        userIdentity: UserIdentity,
    ) {
        // Creation time is in whole seconds, the participant is not an admin and the client uuid
        // is the map key, as in the attachment sender.
        val part = Part.Builder()
            .withBlocks(blocks)
            .withCreatedAt(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            .withParticipantIsAdmin(false)
            .withClientAssignedUuid(uuid)
            .build()
        val builder = Participant.Builder()
        userIdentity.load()
        part.setParticipant(builder.withId(userIdentity.id).build())
        part.setMessageState(Part.MessageState.SENDING)
        var v6: ConversationClientState
        var v7: ConversationClientState
        // A retry starts again from the fresh value, so this insert never replaces a state written
        // in between.
        do {
            v6 = clientState.value
            val pending = v6.pendingMessages.toMutableMap()
            pending[uuid] = EnterTransitionConverter(part, false, null)
            v7 = v6.copy(pendingMessages = pending)
        } while (!clientState.compareAndSet(v6, v7))
    }

    fun resetPartState(
        clientState: MutableStateFlow<ConversationClientState>,
        clientUUID: String,
    ) {
        var v4: ConversationClientState
        var v5: ConversationClientState
        do {
            v4 = clientState.value
            val pending =
                clientState.value
                    .pendingMessages
                    .toMutableMap()
            // An unknown uuid leaves the copy unchanged, yet the copy is still written back.
            pending[clientUUID]?.let { data ->
                pending[clientUUID] =
                    data.copy(isFailed = true)
            }
            v5 = v4.copy(pendingMessages = pending)
        } while (!clientState.compareAndSet(v4, v5))
    }
}
