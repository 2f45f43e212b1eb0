/*
 * Runs one of many long-lived or one-shot jobs for the conversation view model, chosen by the
 * caseIndex given at construction. Streaming cases build flows from the owner's state, repository
 * events, banner state or upload repository, and collect them into ConnectionHandler instances
 * whose index selects the matching handler branch. One-shot cases call a use case, emit to a
 * shared flow, or update owner.state with compare-and-set retry loops. Case 15 can start case 8
 * on a new coroutine.
 */
package app.conversation2

import androidx.lifecycle.viewModelScope
import conversation.errors.ErrorEvent
import conversation.events.AblyReconnectedEvent
import conversation.events.ConnectionEvent
import conversation.events.NexusConnectedEvent
import conversation.state.ScrollEvent
import conversation.state.TextStyle
import conversation.state.VoiceTranscriptionIdle
import conversation.state.VoiceTranscriptionListening
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class ConversationCoroutine(
    val owner: ConversationViewModel,
    val caseIndex: Int
) {

    suspend fun run() {
        when (caseIndex) {
            0 -> {
                val set = owner.state
                // distinctUntilChanged drops repeated values, so handler 0 runs only when the
                // upstream value changes.
                val settled = StateTask(set, 0).distinctUntilChanged()
                settled.collect(ConnectionHandler(owner, 0))
            }

            1 -> {
                val state = owner.state
                owner.fallbackPollingUseCase.readResponseBody(state)
            }

            2 -> {
                owner.refreshUnreadConversationsCountUseCase.syncUserData(owner.state)
            }

            3 -> {
                val source = ConversationSource(StateTask(owner.conversationRepository.events, 1), owner, 0)
                // combine emits each time the source or isLoading emits, but only after both have
                // produced a first value.
                val e2 = combine(source, owner.isLoading, HandleMessageContinuation(3, null))
                val inner = ConversationCoroutine(owner, 2)
                // collectLatest cancels a case 2 sync that is still running when a newer combined
                // value arrives, then starts the sync again.
                StateTask(e2, 4).collectLatest { inner.run() }
            }

            4 -> {
                owner.conversationRepository.events
                    .filterIsInstance<NexusConnectedEvent>()
                    .collect(ConnectionHandler(owner, 1))
            }

            5 -> {
                owner.conversationRepository.events
                    .filterIsInstance<AblyReconnectedEvent>()
                    .collect(ConnectionHandler(owner, 2))
            }

            6 -> {
                val target = owner.bannerState
                val inner = ArrayEmitFlow(0, StateTask(target, 2))
                    .debounce(500L)
                    .flatMapLatest(ReactContextBuilder(2, null, 0))
                    .distinctUntilChanged()
                inner.collect(ConnectionHandler(owner, 4))
            }

            7 -> {
                val mediaUploadState = owner.mediaUploadStateRepository
                val uploads = mediaUploadState.uploads
                uploads.collect(ConnectionHandler(owner, 5))
            }

            8 -> {
                val voice = owner.voiceTranscriptionUseCase.transcriber
                // The recorder is stopped before the state goes back to Idle.
                voice.recorder.stop()
                val state = owner.state
                val stateFlow = state
                while (true) {
                    val current = stateFlow.value
                    val voiceTranscriptionState = current.copy(voiceTranscriptionState = VoiceTranscriptionIdle)
                    if (stateFlow.compareAndSet(current, voiceTranscriptionState)) break
                }
            }

            9 -> {
                owner.openConversationUseCase.execute(owner.state, ConnectionEvent.OPEN_CONVERSATION)
            }

            10 -> {
                val state = owner.state
                // An empty search term is passed here, unlike handler 4, which passes the
                // debounced query.
                owner.loadGifUseCase.fetchGifs(state = state, "")
            }

            11 -> {
                val flow = owner.scrollEvents
                val event = ScrollEvent
                flow.emit(event)
            }

            12 -> {
                owner.openConversationUseCase.execute(owner.state, ConnectionEvent.OPEN_CONVERSATION)
            }

            13 -> {
                val flow = owner.loadMoreEvents
                flow.emit(TextStyle())
            }

            14 -> {
                val voice = owner.voiceTranscriptionUseCase
                val state = owner.state
                try {
                    // Set listening state before starting the recording
                    val stateFlow = state
                    while (true) {
                        val current = stateFlow.value
                        val voiceTranscriptionState = current.copy(voiceTranscriptionState = VoiceTranscriptionListening)
                        if (stateFlow.compareAndSet(current, voiceTranscriptionState)) break
                    }
                    // startRecording returns a Result. A failure carried inside it and an
                    // exception thrown from the block both reach reportFailure, wrapped in an
                    // ErrorEvent with the same second argument.
                    val error = voice.transcriber.startRecording().exceptionOrNull()
                    if (error != null) {
                        voice.reportFailure(ErrorEvent(error, 1), state)
                    }
                } catch (e: Exception) {
                    voice.reportFailure(ErrorEvent(e, 1), state)
                }
            }

            15 -> {
                // Suspends for 300,000 ms, which is five minutes. If this coroutine is cancelled
                // during the wait, the rest is skipped.
                delay(300_000L)
                // Only clear if still listening
                if (owner.state.value.voiceTranscriptionState == VoiceTranscriptionListening) {
                    // streamJob is null after this step, because the coroutine launched below is
                    // not stored in it.
                    owner.streamJob?.cancel()
                    owner.streamJob = null
                    owner.viewModelScope.launch(owner.dispatcher) {
                        ConversationCoroutine(owner, 8).run()
                    }
                }
            }

            else -> {
                val state = owner.state
                // This branch runs for index 16 and for any other index not matched above.
                owner.voiceTranscriptionUseCase.startRecording(state)
            }
        }
    }
}
