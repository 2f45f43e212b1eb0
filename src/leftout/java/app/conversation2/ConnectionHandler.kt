/*
 * Collects values from several flows and turns each one into an update of the owner's conversation
 * state, with the branch chosen by the caseIndex fixed at construction. Each index expects one
 * value type and casts to it unchecked, so a value of the wrong type throws ClassCastException.
 * Cases 0, 3 and the last branch change state through compare-and-set retry loops on owner.state.
 * Cases 1, 2, 3 and 4 hand the value to one of the owner's use cases.
 */
package app.conversation2

import conversation.events.AblyReconnectedEvent
import conversation.events.ConnectionEvent
import conversation.events.NexusConnectedEvent
import conversation.media.MediaUploadStateItem
import conversation.media.MediaUploadStateReset
import conversation.state.FinStreamingData
import conversation.state.NetworkState
import conversation.state.NetworkStates
import kotlinx.coroutines.flow.FlowCollector

class ConnectionHandler(
    val owner: ConversationViewModel,
    val caseIndex: Int
) : FlowCollector<Any> {

    /**
     * Runs the open-conversation use case only when the status is Connected, but records the
     * status in state for every status, so a disconnect is stored without a reopen.
     */
    suspend fun awaitNetworkAndReset(networkState: NetworkState) {
        val status = networkState
        if (status == NetworkStates.Connected) {
            owner.openConversationUseCase.execute(owner.state, ConnectionEvent.NETWORK_CONNECTED)
        }
        val state = owner.state
        // If another writer changes state between the read and compareAndSet, the loop rebuilds
        // the copy from the newer value, so that writer's fields are not lost.
        while (true) {
            val existing = state.value
            val merged = existing.copy(networkState = status)
            if (state.compareAndSet(existing, merged)) break
        }
    }

    override suspend fun emit(value: Any) {
        when (caseIndex) {
            0 -> {
                val ids = value as Set<*>
                val state = owner.state
                val holder = owner.streamingPartHolder
                // Locking the holder makes committedUuids and the upload state change together for
                // any other code that also locks on it.
                synchronized(holder) {
                    holder.committedUuids = ids
                    val pending = holder.uploadState.value
                    // A pending part that is now committed is cleared
                    if (pending is MediaUploadStateItem && ids.contains(pending.uuid)) {
                        holder.uploadState.value = MediaUploadStateReset
                    }
                }
                while (true) {
                    val existing = state.value
                    val streaming = existing.finStreamingData
                    // Example: with streaming part "p1" and ids {"p1"}, finStreamingData goes back
                    // to its defaults; if nothing is streaming, or "p1" is not in ids, the same
                    // state is written back.
                    val merged = if (streaming.isStreaming && ids.contains(streaming.partUuid)) {
                        existing.copy(finStreamingData = FinStreamingData())
                    } else {
                        existing
                    }
                    if (state.compareAndSet(existing, merged)) break
                }
            }

            1 -> {
                val event = value as NexusConnectedEvent
                owner.twig.log("Nexus connected")
                owner.refreshConversationUseCase.run(owner.state, ConnectionEvent.NEXUS_CONNECTED)
            }

            2 -> {
                val event = value as AblyReconnectedEvent
                owner.twig.log("Ably reconnected without resume - fetching conversation")
                owner.refreshConversationUseCase.run(owner.state, ConnectionEvent.NEXUS_CONNECTED)
            }

            3 -> {
                awaitNetworkAndReset(value as NetworkState)
            }

            4 -> {
                val query = value as String
                owner.loadGifUseCase.fetchGifs(state = owner.state, searchTerm = query)
            }

            else -> {
                val items = value as List<*>
                val state = owner.state
                while (true) {
                    val existing = state.value
                    // The whole upload list is replaced rather than merged with the previous one.
                    val merged = existing.copy(mediaUploadItems = items)
                    if (state.compareAndSet(existing, merged)) break
                }
            }
        }
    }
}
