/*
 * Sends a user's reply and, when the conversation does not exist yet, creates it with that first
 * message. Each call first records the blocks as a pending part in the shared state flow. The
 * first caller without a conversation id wins an atomic flag and posts a start request built from
 * the state's open-messenger and article data. Callers that arrive meanwhile suspend until that
 * request writes the new id into the state, then post an ordinary reply. Either path plays a sent
 * or failed sound, and on failure hands the part's uuid back to PendingPartStore.
 */
package app.chat.state

import app.injector.Injector
import com.google.gson.Gson
import datalayer.ConversationEvent
import identity.UserIdentity
import io.intercom.android.sdk.blocks.lib.models.Block
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import conversation.state.ConversationClientState
import app.network2.NetworkResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.ConversationNetworkRepository
import repository.RefreshReason
import app.bridge3.TaggedDispatcher

class ConversationReplySender
  (
    private val conversationRepository: ConversationNetworkRepository,
    private val refreshConversationUseCase: BillingClientManager,
    private val soundEffectsUseCase: TaggedDispatcher,
) {
    private val userIdentity: UserIdentity = Injector.getInstance().userIdentity
    private val intercomDataLayer = Injector.getInstance().getDataLayer()
    // True only while a start request is in flight; it is cleared on every outcome so a later call
    // can retry creation.
    private val sending = AtomicBoolean(false)

    suspend fun sendReply(
        _state: MutableStateFlow<ConversationClientState>,
        blocks: List<Block>,
        clientAssignedUuid: String,
    ) {
        // Runs before any branching so the pending part shows in the state even while the call
        // waits for a conversation id.
        PendingPartStore.addPendingPart(_state, blocks, clientAssignedUuid, userIdentity)

        // The first message creates the conversation; only one creation request runs at a time.
        if (_state.value.conversationId == null && sending.compareAndSet(false, true)) {
            // These optional values are read from the same state snapshot and are added to the
            // body only when non-null, so a missing messenger response simply drops those keys.
            val openMessengerResponse = _state.value.openMessengerResponse
            val botIntroId = openMessengerResponse?.botIntroId
            val articleId = _state.value.article?.id
            val resolutionBotBehaviorVersionId = openMessengerResponse?.resolutionBotBehaviorVersionId
            val suggestions = openMessengerResponse?.composerSuggestions?.suggestions
            val snapshotId = openMessengerResponse?.composerSuggestions?.snapshotId
            val requestId = openMessengerResponse?.requestId

            val requestParams = conversationRepository.requestParams
            val bodyParams = HashMap<String, Any?>()
            bodyParams["app_id"] = requestParams.appIdentity.appId
            bodyParams["user"] = requestParams.userIdentity.toParams()
            requestParams.addCommonParams(bodyParams)
            bodyParams["blocks"] = blocks
            bodyParams["client_assigned_uuid"] = clientAssignedUuid
            if (botIntroId != null) {
                bodyParams["bot_intro"] = botIntroId
            }
            if (articleId != null) {
                bodyParams["article_id"] = articleId
            }
            if (resolutionBotBehaviorVersionId != null) {
                bodyParams["resolution_bot_behavior_version_id"] = resolutionBotBehaviorVersionId
            }
            if (suggestions != null) {
                // The suggestions go in as a JSON string nested in the body rather than as an
                // object.
                bodyParams["composer_suggestions"] = Gson().toJson(suggestions)
            }
            if (snapshotId != null) {
                bodyParams["snapshot_id"] = snapshotId
            }
            if (requestId != null) {
                bodyParams["messenger_open_request_id"] = requestId
            }

            when (
                val response =
                    conversationRepository.messengerApi.startConversation(jsonRequestBody(bodyParams))
            ) {
                is NetworkResponse.Success -> {
                    soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_SENT)
                    // Build happens only on success; the conversation it yields feeds the
                    // data-layer event, the config update and the state below.
                    val conversationResponse = response.body.build()
                    intercomDataLayer.events.emit(ConversationEvent(conversationResponse.conversation))
                    intercomDataLayer.updateConfig(conversationResponse.config)
                    // Drops this message's pending entry and sets conversationId, which releases
                    // callers suspended in the first call on the state flow.
                    _state.update { clientState ->
                        val pendingMessages = clientState.pendingMessages.toMutableMap()
                        pendingMessages.remove(clientAssignedUuid)
                        clientState.copy(
                            pendingMessages = pendingMessages,
                            conversation = conversationResponse.conversation,
                            conversationId = conversationResponse.conversation.id,
                        )
                    }
                    sending.set(false)
                }

                is NetworkResponse.ClientError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.ServerError,
                -> {
                    sending.set(false)
                    soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_FAILED)
                    // On failure no id is stored, so the next send retries creation.
                    PendingPartStore.resetPartState(_state, clientAssignedUuid)
                }
            }
            return
        }

        var conversationId: String? = _state.value.conversationId
        if (conversationId == null) {
            // Another request is creating the conversation; wait for its id.
            conversationId = _state.first { it.conversationId != null || !sending.get() }.conversationId
        }
        // The id is still null only when the creation request ended without one; this part fails too.
        if (conversationId == null) {
            soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_FAILED)
            PendingPartStore.resetPartState(_state, clientAssignedUuid)
            return
        }

        // Takes the creation time of the newest admin part; it is in seconds, as the conversion
        // below assumes.
        val lastAdminPartCreatedAt = _state.value.conversation?.parts()?.lastOrNull { it.isAdmin }?.createdAt

        val requestParams = conversationRepository.requestParams
        val bodyParams = HashMap<String, Any?>()
        bodyParams["app_id"] = requestParams.appIdentity.appId
        bodyParams["type"] = "user"
        bodyParams["message_type"] = "comment"
        bodyParams["user"] = requestParams.userIdentity.toParams()
        requestParams.addCommonParams(bodyParams)
        bodyParams["blocks"] = blocks
        bodyParams["client_assigned_uuid"] = clientAssignedUuid
        if (lastAdminPartCreatedAt != null) {
            // Seconds times 1000 gives epoch milliseconds, e.g. 90 seconds becomes 90000 ms, then
            // ISO_INSTANT formats it as a UTC string.
            val instant = Instant.ofEpochMilli(lastAdminPartCreatedAt * 1000)
            bodyParams["last_admin_part_created_at"] = DateTimeFormatter.ISO_INSTANT.format(instant)
        }

        when (
            val response =
                conversationRepository.messengerApi.replyToConversation(conversationId, jsonRequestBody(bodyParams))
        ) {
            is NetworkResponse.Success -> {
                soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_SENT)
                // On a reply the state is not edited directly; the pending entry stays until the
                // refresh with NEW_COMMENT updates the state.
                refreshConversationUseCase.refresh(_state, RefreshReason.NEW_COMMENT)
            }

            is NetworkResponse.ClientError,
            is NetworkResponse.NetworkError,
            is NetworkResponse.ServerError,
            -> {
                soundEffectsUseCase.playSoundForAction(AppSender.MESSAGE_FAILED)
                PendingPartStore.resetPartState(_state, clientAssignedUuid)
            }
        }
    }
}

// Merges the identity and device parameters with the given body and encodes it as JSON.
internal fun jsonRequestBody(bodyParams: Map<String, Any?>): RequestBody {
    val injector = Injector.getInstance()
    val options = injector.userIdentity.toParams()
    injector.deviceDataProvider.get().addParams(options)
    // Body keys are added last, so any key shared with the identity or device parameters takes the
    // body's value.
    options.putAll(bodyParams)
    return Gson().toJson(options).toRequestBody("application/json; charset=utf-8".toMediaType())
}
