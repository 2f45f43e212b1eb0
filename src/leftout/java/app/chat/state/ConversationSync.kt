/*
 * Refreshes one conversation from the server and merges the result into a shared MutableStateFlow
 * of client state. syncConversation posts a JSON body built from the user identity, the app
 * request params and a reason label. On success it records the received parts, reconciles pending
 * messages, the floating indicator, the new-message marker and the streaming data, and swaps in
 * the new state with a compareAndSet retry loop. It then updates the shared ticket and unread-id
 * flows and, only for unread conversations, reports the conversation as seen over HTTP and through
 * the realtime client.
 */
package app.chat.state

import android.text.TextUtils
import app.core3.DelegateHolder
import app.injector.Injector
import app.network2.Success
import com.google.gson.Gson
import conversation.state.ConversationClientState
import conversation.state.EnterTransitionConverter
import conversation.state.FinStreamingData
import conversation.state.FloatingIndicatorState
import conversation.state.ReplyIndicatorState
import conversation.state.TextFieldState
import conversation.state.TypingState
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Ticket
import io.intercom.android.sdk.models.withOrderedComposerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import repository.ConversationRepository
import repository.SyncReason
import util.CompactMap
import java.util.Collections

class ConversationSync(
    private val conversationRepository: ConversationRepository,
    private val trackLastReceivedPartsUseCase: TrackLastReceivedPartsUseCase,
    private val recordOpenedInteractionUseCase: DelegateHolder,
) {
    private val intercomDataLayer = Injector.getInstance().dataLayer

    suspend fun syncConversation(
        clientState: MutableStateFlow<ConversationClientState>,
        reason: SyncReason,
    ) {
        // A state without a conversation id makes the call a no-op: no request is sent and the
        // state is left as it is.
        val conversationId = clientState.value.conversationId ?: return
        // Each SyncReason maps to a fixed request_origin label, and this when has no else branch,
        // so a new enum value needs a label here.
        val requestOrigin =
            when (reason) {
                SyncReason.CLICK_CONVERSATION -> "Click Conversation"
                SyncReason.POLLING -> "State Sync"
                SyncReason.NEXUS_NEW_COMMENT -> "Nexus New Comment"
                SyncReason.NEXUS_RECONNECTED -> "Nexus Reconnected"
                SyncReason.INTERNET_RECONNECTED -> "Internet Reconnected"
            }
        val params =
            buildMap {
                put("request_origin", requestOrigin)
                if (reason == SyncReason.POLLING) put("sync", "true")
            }
        val injector = Injector.getInstance()
        // The identity map is the base, the app params are added next and the sync params go in
        // last, so request_origin and sync override any key with the same name.
        val options = injector.userIdentity.toMap()
        injector.appInfo.requestParams().addTo(options)
        options.putAll(params)
        val body = Gson().toJson(options).toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = conversationRepository.api.postSync(conversationId, body)
        // This snapshot is taken after the network call returns and is the base for every state
        // written below.
        val v3 = clientState.value
        // A non-Success response is stored as launchMode on a copy of the snapshot and the method
        // stops, so no parts, unread ids or seen calls are touched.
        val value: Success<Conversation> = response as? Success<Conversation> ?: run {
            while (true) {
                val v = clientState.value
                if (clientState.compareAndSet(v, v3.copy(launchMode = response))) {
                    break
                }
            }
            return
        }
        val conversation: Conversation = value.body
        trackLastReceivedPartsUseCase.track(conversation)
        val intercomDataLayer2 = intercomDataLayer

        val parts: List<Part> = conversation.parts()
        // Keep only the pending messages the server has not returned yet.
        val emptyMap: MutableMap<String, EnterTransitionConverter> = mutableMapOf()
        for ((key, value2) in v3.pendingMessages) {
            // A returned part matches a pending one when either its uuid or its id is equal; for
            // example a pending part with uuid u1 is dropped once the server returns a part with
            // uuid u1, whatever its id.
            if (!parts.any {
                    val z = true
                    if (it.getUuid() != value2.part.getUuid() &&
                        it.getId() != value2.part.getId()
                    ) {
                        false
                    } else {
                        z
                    }
                }
            ) {
                emptyMap[key] = value2
            }
        }
        // New parts are non-user parts whose id was absent from the previous conversation: with
        // previous ids 1 and 2 and returned 1, 2, 3 (admin) and 4 (user), only part 3 counts.
        val newParts: List<Part> =
            conversation
                .parts()
                .orEmpty()
                .filter { part ->
                    !part.isUser() &&
                        v3.conversation
                            ?.parts()
                            .orEmpty()
                            .none { it.id == part.id }
                }
        var newMessageId: String? = v3.newMessageId
        // With a reply indicator the message count grows by the number of new parts, so a count of
        // 2 plus 1 new part gives 3, and the new-message id is set to the first new part only when
        // none is set yet.
        val floatingIndicatorState: FloatingIndicatorState =
            when (val indicatorState: FloatingIndicatorState = v3.floatingIndicatorState) {
                is ReplyIndicatorState -> {
                    if (newMessageId == null) {
                        newMessageId = newParts.firstOrNull()?.getId()
                    }
                    val counts: TextFieldState = indicatorState.textFieldState
                    val s: Int = newParts.size
                    ReplyIndicatorState(TextFieldState(s + counts.messageCount, counts.position))
                }
                else -> {
                    // For any other indicator the marker is cleared whenever the part count
                    // changed, and the indicator itself is kept.
                    if (v3
                            .conversation
                            ?.parts()
                            .orEmpty()
                            .size != conversation
                            .parts()
                            .orEmpty()
                            .size
                    ) {
                        newMessageId = null
                    }
                    indicatorState
                }
            }

        var finStreamingData: FinStreamingData = v3.finStreamingData
        fun partsContainFinStreamingData(
            parts: List<Part>,
            finStreamingData: FinStreamingData,
        ) = parts.any { it.uuid.isNotBlank() && it.uuid == finStreamingData.partUuid }

        // Blank uuids never match, so a part without a uuid cannot reset the streaming data; it is
        // reset to its default only once the streamed part comes back as a real part.
        if (partsContainFinStreamingData(parts, finStreamingData)) {
            finStreamingData = FinStreamingData()
        }
        while (true) {
            val v6 = clientState.value
            // Composer ordering comes from the latest value v6 while the other fields come from
            // the v3 snapshot, and the loop repeats until the compareAndSet succeeds.
            val conversation2 =
                conversation.withOrderedComposerState(
                    v6.conversation,
                )
            val v7 =
                v3.copy(
                    pendingMessages = emptyMap,
                    conversation = conversation2,
                    currentlyTypingState = TypingState(),
                    launchMode = value,
                    finStreamingData = finStreamingData,
                    floatingIndicatorState = floatingIndicatorState,
                    newMessageId = newMessageId,
                )
            if (clientState.compareAndSet(v6, v7)) {
                break
            }
        }
        val ticket = conversation.ticket ?: Ticket.NULL
        intercomDataLayer2.currentTicket.update { ticket }
        // Both branches build the new set from the current value, adding the id for an unread
        // conversation and removing it for a read one.
        if (conversation.isRead()) {
            intercomDataLayer2.mutableUnreadConversationIds.update { current ->
                current.filter { it != conversation.id }.toSet()
            }
        } else {
            intercomDataLayer2.mutableUnreadConversationIds.update { current ->
                current + conversation.id
            }
        }
        // The opened interaction is recorded for read and unread conversations alike; only the
        // seen reporting below is limited to unread ones.
        recordOpenedInteractionUseCase.markConversationOpened(conversation)
        if (conversation.isRead()) {
            return
        }
        // Mark the conversation as seen on the server and over the realtime channel.
        val appId = Injector.getInstance().appInfo.appIdentity().appId
        val seenParams = mapOf("app_id" to appId)
        val seenInjector = Injector.getInstance()
        val seenOptions = seenInjector.userIdentity.toMap()
        seenInjector.appInfo.requestParams().addTo(seenOptions)
        seenOptions.putAll(seenParams)
        val seenBody = Gson().toJson(seenOptions).toRequestBody("application/json; charset=utf-8".toMediaType())
        conversationRepository.api.markConversationAsSeen(conversation.id, seenBody)

        val nexusWrapper = conversationRepository.nexusWrapper.value
        val id2: String = conversation.id
        val nexusClient = nexusWrapper.nexusClient
        val userIdentity = nexusWrapper.userIdentity
        userIdentity.load()
        val nexusId = userIdentity.id
        val params2 = CompactMap<String, Any>(1)
        params2["conversationId"] = id2
        val conversationSeen =
            com.google.firebase.messaging.c0_2(io.intercom.android.nexus.c0_2.ConversationSeen)
        conversationSeen.v = params2
        // The one-element list holds "conversation/" followed by the id, or "conversation/new"
        // when the id is empty.
        conversationSeen.w =
            Collections.singletonList(
                "conversation/" +
                    if (TextUtils.isEmpty(id2)) {
                        "new"
                    } else {
                        id2
                    },
            )
        conversationSeen.e = nexusId
        nexusClient.g(io.intercom.android.nexus.d_2(conversationSeen))

        intercomDataLayer.onConversationReadSent(conversation.id)
    }
}
