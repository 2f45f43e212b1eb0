/*
 * Builds the dependency graph for one conversation screen by hand, seeds a ConversationState from
 * the launch arguments and exposes it through `state` and several streams derived from it. Every
 * use case shares one ConversationRepository whose scope runs on Dispatchers.IO, and the send,
 * refresh and append paths share the same refresh and part-tracking instances. Once construction
 * finishes, a fixed set of tasks is launched on viewModelScope. onCleared tears down the two extra
 * scopes, the audio recorder and the media uploads. Writes to `state` follow a read-copy loop that
 * recomputes from a fresh value until `l` returns true.
 */
package app.conversation2

import android.app.Application
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import helpcenter.article.ArticleMetadata

import audio.AudioRecordingManager
import audio.IdleRecording

import banner.PushNotificationsBannerUseCase

import com.google.firebase.messaging.c0_2

import config.AppConfig

import connectivity.NetworkConnectivityMonitor

import datalayer.IntercomDataLayer

import derived.ActiveState

import app.coroutines.v1_2

import gif.LoadGifUseCase

import hk0.e1_2
import hk0.h1_2
import hk0.p1_2
import hk0.s_2
import hk0.v0_2
import hk0.y0_2
import hk0.z0_2

import app.injector.Injector

import input.AdminIsTypingUseCase
import input.ChangeInputUseCase
import input.SettleStreamingPartUseCase

import interaction.RecordOpenedInteractionUseCase
import interaction.SubmitAttributeUseCase

import io.intercom.android.sdk.metrics.MetricTracker

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import logging.Loggers

import conversation.state.BottomSheetState
import model.ComposerState
import model.ConversationState
import model.ConversationUiState
import model.DefaultFooter
import model.DefaultHeader
import model.HiddenTypingIndicator
import model.InputState
import model.KeyboardState
import conversation.state.LaunchMode
import model.NoBottomSheet
import model.PartsUploadQueue
import model.TopBarState
import model.UploadItem

import networkstate.GetNetworkState

import recording.AudioRecordingUseCase

import reducer.ConversationStateReducer

import repository.ConversationRepository
import repository.MediaUploadRepository

import session.FallbackPollingUseCase
import session.OpenConversationUseCase

import sound.ConversationSoundPlayable

import soundeffects.SoundEffectsUseCase

import tasks.SharedTask

import text.ReplyText

import timing.TimeProviders

import transcription.VoiceTranscriptionUseCase

import twig.Twig

import unread.RefreshUnreadConversationsCountUseCase

import upload.MediaUploadStateRepository

import usecase.AppendPartUseCase
import usecase.ConversationRefreshUseCase
import usecase.HandleFinStreamingDeltaUseCase
import usecase.MarkUserContentAsSeenByAdminUseCase
import usecase.SendGifUseCase
import usecase.SendMediaUseCase
import usecase.SendMessageUseCase
import usecase.SendSuggestionUseCase
import usecase.TrackLastReceivedPartsUseCase
import usecase.UpdateFloatingIndicatorUseCase

/**
 * A null conversationId marks a conversation that does not exist yet: getConversationType then
 * reports "new_conversation" and init clears the data layer's voice transcription config.
 * initialMessage arrives URI-encoded and becomes the composer's starting text.
 */
class ConversationViewModel(
    conversationId: String?,
    launchMode: LaunchMode,
    articleMetadata: ArticleMetadata?,
    initialMessage: String,
) : ViewModel() {
    var refreshJob: v1_2? = null
    var streamJob: v1_2? = null
    val networkConnectivityMonitor: NetworkConnectivityMonitor
    val soundPlayer: ConversationSoundPlayable
    /**
     * This scope is independent of viewModelScope, so the framework does not cancel it; onCleared
     * has to do that, otherwise work started through the repository outlives the screen.
     */
    val nexusCoroutineScope: CoroutineScope
    /**
     * This scope is handed only to AudioRecordingManager and is cancelled in onCleared together
     * with nexusCoroutineScope.
     */
    val audioAmplitudeCoroutineScope: CoroutineScope
    val conversationRepository: ConversationRepository
    val soundEffectsUseCase: SoundEffectsUseCase
    val sendSuggestionUseCase: SendSuggestionUseCase
    val refreshUnreadConversationsCountUseCase: RefreshUnreadConversationsCountUseCase
    val refreshConversationUseCase: ConversationRefreshUseCase
    val appendPartToConversationUseCase: AppendPartUseCase
    val openConversationUseCase: OpenConversationUseCase
    val sendMessageUseCase: SendMessageUseCase
    val sendQuickReplyUseCase: c0_2
    val loadGifUseCase: LoadGifUseCase
    val changeInputUseCase: ChangeInputUseCase
    val sendGifUseCase: SendGifUseCase
    val mediaUploadStateRepository: MediaUploadStateRepository
    val sendMediaUseCase: SendMediaUseCase
    val updateFloatingIndicatorUseCase: UpdateFloatingIndicatorUseCase
    val adminIsTypingUseCase: AdminIsTypingUseCase
    val submitAttributeUseCase: SubmitAttributeUseCase
    val fallbackPollingUseCase: FallbackPollingUseCase
    val pushNotificationsBannerUseCase: PushNotificationsBannerUseCase
    val audioRecordingManager: AudioRecordingManager
    val voiceTranscriptionUseCase: VoiceTranscriptionUseCase
    val markUserContentAsSeenByAdmin: MarkUserContentAsSeenByAdminUseCase
    val dispatcher: CoroutineDispatcher
    val metricTracker: MetricTracker
    val intercomDataLayer: IntercomDataLayer
    val handleFinStreamingDeltaUseCase: HandleFinStreamingDeltaUseCase
    val settleStreamingPartUseCase: SettleStreamingPartUseCase
    val twig: Twig
    /**
     * Holds the single ConversationState that everything else derives from; setBottomSheetState
     * replaces it with a copy rather than mutating it.
     */
    val state: p1_2
    /**
     * Produced by running `state` through ConversationReducer, starting from a ConversationUiState
     * that has only the top bar set.
     */
    val reducedState: z0_2
    val bannerState: p1_2
    val loadMoreEvents: e1_2
    val loadMoreFlow: y0_2
    val scrollEvents: e1_2
    val scrollFlow: y0_2
    val isLoading: p1_2
    val reducerHolder: OpenConversationUseCase
    /**
     * Combines reducerHolder's flow with `state`; its initial value is whether that holder's
     * current value is an ActiveState.
     */
    val derivedState: z0_2

    init {
        val networkConnectivityMonitor = NetworkConnectivityMonitor(2)
        val soundPlayer = ConversationSoundPlayable()
        // The same IO dispatcher backs both extra scopes, is stored in `dispatcher` and runs every
        // task launched at the end of init.
        val coroutineDispatcher = Dispatchers.IO
        val nexusCoroutineScope = CoroutineScope(coroutineDispatcher)
        val audioAmplitudeCoroutineScope = CoroutineScope(coroutineDispatcher)
        // A single repository instance is shared by every use case that takes one, so they all see
        // the same conversation data.
        val conversationRepository = ConversationRepository(nexusCoroutineScope)
        val conversationReducer = ConversationStateReducer()
        // One tracker is passed to both the refresh and the append use cases, so parts from a full
        // refresh and parts appended one by one are tracked in the same place.
        val trackLastReceivedPartsUseCase = TrackLastReceivedPartsUseCase()
        val recordOpenedInteractionUseCase = RecordOpenedInteractionUseCase()
        // Several use cases are wired by property assignment rather than by constructor; each must
        // be assigned here, before anything calls the use case.
        recordOpenedInteractionUseCase.conversationRepository = conversationRepository
        val soundEffectsUseCase = SoundEffectsUseCase(soundPlayer)
        val sendSuggestionUseCase = SendSuggestionUseCase(conversationRepository, soundEffectsUseCase)
        val refreshUnreadConversationsCountUseCase = RefreshUnreadConversationsCountUseCase(10)
        val refreshConversationUseCase = ConversationRefreshUseCase(
            conversationRepository,
            trackLastReceivedPartsUseCase,
            recordOpenedInteractionUseCase,
        )
        val appendPartUseCase = AppendPartUseCase(trackLastReceivedPartsUseCase, recordOpenedInteractionUseCase)
        val openConversationUseCase = OpenConversationUseCase(refreshConversationUseCase, refreshUnreadConversationsCountUseCase)
        val sendMessageUseCase = SendMessageUseCase(conversationRepository, refreshConversationUseCase, soundEffectsUseCase)
        val sendQuickReplyUseCase = c0_2(conversationRepository, refreshConversationUseCase, soundEffectsUseCase)
        val loadGifUseCase = LoadGifUseCase(conversationRepository)
        val changeInputUseCase = ChangeInputUseCase()
        // GIF sending goes through the same sendMessageUseCase instance as text, so any change to
        // the send path applies to GIFs as well.
        val sendGifUseCase = SendGifUseCase(sendMessageUseCase, changeInputUseCase)
        val mediaUploadRepository = MediaUploadRepository(conversationRepository)
        // The state repository wraps the same MediaUploadRepository that sendMediaUseCase uses;
        // its upload jobs and items are what removeUploadItem and onCleared work on.
        val mediaUploadStateRepository = MediaUploadStateRepository(mediaUploadRepository)
        val sendMediaUseCase = SendMediaUseCase(sendMessageUseCase, mediaUploadRepository)
        val updateFloatingIndicatorUseCase = UpdateFloatingIndicatorUseCase()
        val getNetworkState = GetNetworkState(networkConnectivityMonitor)
        val adminIsTypingUseCase = AdminIsTypingUseCase(0)
        val submitAttributeUseCase = SubmitAttributeUseCase()
        submitAttributeUseCase.conversationRepository = conversationRepository
        val appConfig = AppConfig(20)
        Injector.getInstance()
        val timeProvider = TimeProviders.DEFAULT
        // Polling is wired with the app config, the default time provider and the shared refresh
        // use case, so fallback polls refresh the conversation the same way other refreshes do.
        val fallbackPollingUseCase = FallbackPollingUseCase()
        fallbackPollingUseCase.appConfig = appConfig
        fallbackPollingUseCase.timeProvider = timeProvider
        fallbackPollingUseCase.refreshConversationUseCase = refreshConversationUseCase
        val pushNotificationsBannerUseCase = PushNotificationsBannerUseCase(10)
        // The Injector singleton supplies the Application here, and below the metric tracker and
        // the data layer, so it has to be set up before this view model is created.
        val application: Application = Injector.getInstance().application
        val audioManager = AudioRecordingManager(application, audioAmplitudeCoroutineScope)

        val twig = Loggers.twig
        // audioManager is wrapped by audioRecordingUseCase, which voiceTranscriptionUseCase
        // depends on; it is the same instance that onCleared stops and releases.
        val audioRecordingUseCase = AudioRecordingUseCase()
        audioRecordingUseCase.audioRecordingManager = audioManager
        audioRecordingUseCase.twig = twig
        val voiceTranscriptionUseCase = VoiceTranscriptionUseCase()
        voiceTranscriptionUseCase.audioRecordingUseCase = audioRecordingUseCase
        voiceTranscriptionUseCase.conversationRepository = conversationRepository
        val markUserContentAsSeenByAdmin = MarkUserContentAsSeenByAdminUseCase()
        val tracker: MetricTracker = Injector.getInstance().getMetricTracker()
        val intercomDataLayer = Injector.getInstance().getDataLayer()
        val handleFinStreamingDeltaUseCase = HandleFinStreamingDeltaUseCase(intercomDataLayer)
        val settleStreamingPartUseCase = SettleStreamingPartUseCase()

        // Fields are assigned only after every local has been built; each is a val, so it is set
        // exactly once.
        this.networkConnectivityMonitor = networkConnectivityMonitor
        this.soundPlayer = soundPlayer
        this.nexusCoroutineScope = nexusCoroutineScope
        this.audioAmplitudeCoroutineScope = audioAmplitudeCoroutineScope
        this.conversationRepository = conversationRepository
        this.soundEffectsUseCase = soundEffectsUseCase
        this.sendSuggestionUseCase = sendSuggestionUseCase
        this.refreshUnreadConversationsCountUseCase = refreshUnreadConversationsCountUseCase
        this.refreshConversationUseCase = refreshConversationUseCase
        this.appendPartToConversationUseCase = appendPartUseCase
        this.openConversationUseCase = openConversationUseCase
        this.sendMessageUseCase = sendMessageUseCase
        this.sendQuickReplyUseCase = sendQuickReplyUseCase
        this.loadGifUseCase = loadGifUseCase
        this.changeInputUseCase = changeInputUseCase
        this.sendGifUseCase = sendGifUseCase
        this.mediaUploadStateRepository = mediaUploadStateRepository
        this.sendMediaUseCase = sendMediaUseCase
        this.updateFloatingIndicatorUseCase = updateFloatingIndicatorUseCase
        this.adminIsTypingUseCase = adminIsTypingUseCase
        this.submitAttributeUseCase = submitAttributeUseCase
        this.fallbackPollingUseCase = fallbackPollingUseCase
        this.pushNotificationsBannerUseCase = pushNotificationsBannerUseCase
        this.audioRecordingManager = audioManager
        this.voiceTranscriptionUseCase = voiceTranscriptionUseCase
        this.markUserContentAsSeenByAdmin = markUserContentAsSeenByAdmin
        this.dispatcher = coroutineDispatcher
        this.metricTracker = tracker
        this.intercomDataLayer = intercomDataLayer
        this.handleFinStreamingDeltaUseCase = handleFinStreamingDeltaUseCase
        this.settleStreamingPartUseCase = settleStreamingPartUseCase
        this.twig = twig

        // Uri.decode turns percent escapes back into characters, e.g. "Hi%20there" becomes "Hi
        // there".
        val decodedInitialMessage = Uri.decode(initialMessage)
        val initialTextMessage = ComposerState(
            decodedInitialMessage,
            ReplyText(com.lorreria.lorreria.R.string.intercom_reply_to_conversation),
        )
        // The initial state has no parts, no bottom sheet, the default header and footer and a
        // hidden typing indicator; only the conversation id, launch mode, article metadata and
        // composer text come from the caller.
        val newState = ConversationState(
            emptyMap(),
            null,
            conversationId,
            InputState(null, false, KeyboardState.NONE),
            initialTextMessage,
            NoBottomSheet,
            launchMode,
            null,
            articleMetadata,
            DefaultHeader,
            emptyList(),
            emptyList(),
            PartsUploadQueue(),
            null,
            0,
            0,
            DefaultFooter,
            null,
            false,
            false,
            null,
            HiddenTypingIndicator,
            emptyList(),
        )
        this.state = s_2.c(newState)
        val reducerFlow = ConversationReducer(state, conversationReducer, 1)
        val scope = viewModelScope
        val started = h1_2.a(2)
        // This reads the launch mode back from the state that was just created, so it always
        // equals the launchMode constructor argument.
        val currentLaunchMode = (state.getValue() as ConversationState).launchMode
        // Only PROGRAMMATIC launches get a different navigation icon resource; every other mode
        // gets intercom_ic_back.
        val topBarState = TopBarState.DEFAULT.copy(
            navigationIcon = if (currentLaunchMode == LaunchMode.PROGRAMMATIC) {
                2131231049
            } else {
                com.lorreria.lorreria.R.drawable.intercom_ic_back
            },
        )
        // The initial value already has the correct navigation icon, so collectors see the right
        // top bar from the very first value.
        this.reducedState = s_2.x(reducerFlow, scope, started, ConversationUiState(topBarState))
        this.bannerState = s_2.c(Sentinel)
        // Load-more and scroll events are built the same way and each is exposed through s_2.w
        // over viewModelScope; to keep them in step, change both together.
        this.loadMoreEvents = s_2.b(0, 7, null)
        this.loadMoreFlow = s_2.w(loadMoreEvents, viewModelScope)
        this.scrollEvents = s_2.b(0, 7, null)
        this.scrollFlow = s_2.w(scrollEvents, viewModelScope)
        this.isLoading = s_2.c(false)
        // This OpenConversationUseCase is separate from the one built in the dependency graph, and
        // only its stateFlow feeds derivedState.
        val reducerHolder = OpenConversationUseCase(15)
        val holderState = reducerHolder.stateFlow as z0_2
        this.reducerHolder = reducerHolder
        val transform = CombineStateTransform(3, null, 0)
        this.derivedState = s_2.x(
            v0_2(holderState, state, transform),
            viewModelScope,
            h1_2.a(3),
            holderState.d.getValue() is ActiveState,
        )

        // The number passed to each task selects its work. getNetworkState is never stored in a
        // field, so the task launched with it holds the only reference to it.
        viewModelScope.launch(dispatcher, block = SharedTask(this, null, 28))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 0))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 1))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 3))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 4))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 5))
        viewModelScope.launch(dispatcher, block = SharedTask(getNetworkState, this, null, 29))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 6))
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 7))
        // When there is no conversation id, the transcription config is cleared before task 9 is
        // launched, because that launch comes after this step.
        if (conversationId == null) {
            Injector.getInstance().getDataLayer().voiceTranscriptionConfig = null
        }
        viewModelScope.launch(dispatcher, block = ConversationTask(this, null, 9))
    }

    /**
     * viewModelScope is cancelled by the framework, but the two custom scopes are not, so they are
     * cancelled here. The recorder is then stopped, released and reset, after which its state is
     * set to IdleRecording. Pending uploads are cancelled last.
     */
    public override fun onCleared() {
        nexusCoroutineScope.cancel(null)
        audioAmplitudeCoroutineScope.cancel(null)
        val recordingManager = audioRecordingManager
        recordingManager.stop()
        recordingManager.release()
        recordingManager.reset()
        recordingManager.recordingState.n(null, IdleRecording)
        mediaUploadStateRepository.cancelAll()
    }

    /**
     * Cancels the upload job of the given item and removes it from the pending upload items.
     */
    fun removeUploadItem(uploadItem: UploadItem) {
        // instanceId is the key in both the job map and the item list, so the same value drives
        // both removals.
        val instanceId = uploadItem.instanceId
        val repository = mediaUploadStateRepository
        val uploadJobs = repository.uploadJobs as ConcurrentHashMap<String, ek0.h1_2>
        val job = uploadJobs.get(instanceId)
        // A missing job is not an error: the map removal and the list filtering still run, and
        // removing a key that is absent changes nothing.
        if (job != null) {
            job.h(null)
        }
        uploadJobs.remove(instanceId)
        val uploadItems = repository.uploadItems as p1_2
        var value: Any?
        var remaining: ArrayList<Any?>
        // Each pass reads the current list and builds a new one without the matching id. If `l`
        // returns false, the loop reads again and filters the newer list. Every item with that id
        // is dropped, e.g. items a, b, a2 where a2 shares a's id leave only b.
        do {
            value = uploadItems.getValue()
            remaining = ArrayList()
            for (element in value as List<*>) {
                if ((element as UploadItem).instanceId != instanceId) {
                    remaining.add(element)
                }
            }
        } while (!uploadItems.l(value, remaining))
    }

    /**
     * Only the presence of a conversation id decides the result; a conversation created later,
     * once its id is set in state, reports "existing_conversation".
     */
    fun getConversationType(): String {
        val conversationState = this.state.getValue() as ConversationState
        if (conversationState.conversationId == null) {
            return "new_conversation"
        }
        return "existing_conversation"
    }

    /**
     * The copy keeps every other field of the state read in the same pass, and the pass repeats
     * until `l` returns true for that read value and its copy.
     */
    fun setBottomSheetState(bottomSheetState: BottomSheetState) {
        var stateFlow: p1_2
        var value: Any?
        do {
            stateFlow = this.state
            value = stateFlow.getValue()
        } while (!stateFlow.l(value, (value as ConversationState).copy(bottomSheetState = bottomSheetState)))
    }
}
