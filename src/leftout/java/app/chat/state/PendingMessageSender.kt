/*
 * Turns a pending message into a local part marked SENDING and, if the state has no conversation
 * yet, asks the server to send that message. The update to the shared state flow always runs
 * first, so the part is visible before any network call. When no conversation exists, the request
 * carries the message id and, when known, the messenger-open request id. A successful response
 * replaces the state's conversation and clears every pending entry, while a failure plays the
 * failed sound and marks the part FAILED.
 */
package app.chat.state

import app.injector.Injector
import blocks.BlockMapper
import delegates.MapperDelegate
import identity.UserIdentity
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant
import io.intercom.android.sdk.models.withOrderedComposerState
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import conversation.state.ConversationClientState
import model.EnterTransitionConverter
import model.PendingMessage
import app.network2.NetworkResponse
import repository.ConversationNetworkRepository
import app.bridge3.TaggedDispatcher

internal class PendingMessageSender
    (
    private val conversationRepository: ConversationNetworkRepository,
    private val soundEffectsUseCase: TaggedDispatcher,
) {
    private val userIdentity: UserIdentity = Injector.getInstance().userIdentity

    suspend fun sendMessage(
        _state: MutableStateFlow<ConversationClientState>,
        pendingMessage: PendingMessage,
    ) {
        val blockMapper = BlockMapper(MapperDelegate(2))
        // A fresh uuid per call keys the pending entry and is stored on the part as its
        // client-assigned uuid.
        val uuid = UUID.randomUUID().toString()
        val createdAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        _state.update { clientState ->
            val pendingMessages = LinkedHashMap<String, EnterTransitionConverter>()
            pendingMessages.putAll(clientState.pendingMessages)

            val part = Part.Builder()
                .withBlocks(blockMapper.toBlocks(pendingMessage.blocks))
                .withCreatedAt(createdAt)
                .withClientAssignedUuid(uuid)
                .build()
                .apply {
                    val participantBuilder = Participant.Builder()
                    // The identity is refreshed before its id is read, so the participant carries
                    // the current user's id.
                    userIdentity.refresh()
                    setParticipant(participantBuilder.withId(userIdentity.id).build())
                    setMessageState(Part.MessageState.SENDING)
                }

            pendingMessages[uuid] = EnterTransitionConverter(part, false, null)
            clientState.copy(pendingMessages = pendingMessages)
        }

        when {
            // With a conversation already loaded nothing is sent here and the SENDING entry stays
            // in the state.
            _state.value.conversation != null -> Unit
            else -> {
                val openMessengerRequestId = _state.value.openMessengerResponse?.requestId

                val bodyParams = buildMap<String, Any> {
                    put("id", pendingMessage.id)

                    openMessengerRequestId
                        ?.let {
                            // Only added when the open-messenger response had a request id;
                            // otherwise the body holds just the message id.
                            put("messenger_open_request_id", it)
                        }
                }

                when (val response = conversationRepository.messengerApi.sendPendingMessage(
                    jsonRequestBody(bodyParams)
                )) {
                    is NetworkResponse.ClientError,
                    is NetworkResponse.NetworkError,
                    is NetworkResponse.ServerError,
                    -> {
                        // The pending part is marked FAILED so the user can see the failure.
                        soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_FAILED)
                        _state.update { clientState ->
                            if (uuid !in clientState.pendingMessages) return@update clientState
                            val failedPart = Part.Builder()
                                .withBlocks(blockMapper.toBlocks(pendingMessage.blocks))
                                .withCreatedAt(createdAt)
                                .withClientAssignedUuid(uuid)
                                .build()
                                .apply {
                                    setParticipant(Participant.Builder().withId(userIdentity.id).build())
                                    setMessageState(Part.MessageState.FAILED)
                                }
                            val pendingMessages = LinkedHashMap<String, EnterTransitionConverter>()
                            pendingMessages.putAll(clientState.pendingMessages)
                            pendingMessages[uuid] = EnterTransitionConverter(failedPart, false, null)
                            clientState.copy(pendingMessages = pendingMessages)
                        }
                    }

                    is NetworkResponse.Success -> {
                        soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_SENT)

                        val conversation = response.body

                        // All pending messages are cleared, not only this one, and the new
                        // conversation is merged with the previous one through
                        // withOrderedComposerState.
                        _state.update { clientState ->
                            clientState.copy(
                                pendingMessages = emptyMap(),
                                conversation = withOrderedComposerState(
                                    conversation,
                                    clientState.conversation
                                ),
                                conversationId = conversation.id,
                            )
                        }
                    }
                }
            }
        }
    }
}
