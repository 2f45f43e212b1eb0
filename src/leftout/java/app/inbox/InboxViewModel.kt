/*
 * Holds the inbox screen's state: the messenger load result, the conversation list, a paged
 * conversation stream and a shared event stream. On creation it loads the messenger response on
 * the dispatcher. It also starts two collectors over the merged primary and secondary update
 * flows, each feeding an InboxEventCollector tagged 0 or 1 through FlowAdapter wrappers. Mutable
 * flows are exposed read-only through asStateFlow. All coroutines run in viewModelScope and stop
 * when the view model is cleared.
 */
package app.inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.adapters.FlowAdapter
import app.connection.ConnectionFlows
import app.data.CommonRepository
import app.data.EventLogger
import app.injector.Injector
import app.network2.NetworkResponse
import app.services.ClientServices
import io.intercom.android.sdk.models.EmptyState
import io.intercom.android.sdk.models.OpenMessengerResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class InboxViewModel(
    val inboxRepository: ClientServices = ClientServices(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val intercomDataLayer: EventLogger = Injector.getInstance().dataLayer,
    val commonRepository: CommonRepository =
        CommonRepository(Injector.getInstance().bootstrapper.messengerApi, intercomDataLayer),
) : ViewModel() {

    /**
     * Null until the first load finishes, so observers can tell loading apart from a result.
     */
    val mutableMessengerResponse = MutableStateFlow<NetworkResponse<OpenMessengerResponse>?>(null)

    val messengerResponse = mutableMessengerResponse.asStateFlow()

    val mutableConversations = MutableStateFlow<List<Any>>(emptyList())

    val conversations = mutableConversations.asStateFlow()

    val conversationCache = ConcurrentHashMap<String, Any>()

    /**
     * Starts as NULL until EmptyStateUpdater stores a state.
     */
    var emptyState: EmptyState = EmptyState.NULL

    /**
     * Loads pages of 20 and fetches the next page when within 8 items of the end; cachedIn keeps
     * loaded pages for new collectors while viewModelScope lives.
     */
    val pagedConversations = Pager(PagingConfig(pageSize = 20, prefetchDistance = 8)) {
        ConversationPagingSource(inboxRepository)
    }.flow.cachedIn(viewModelScope)

    val mutableEvents = MutableSharedFlow<Unit>()

    /**
     * Starts sharing at the first subscriber and replays the latest event to later subscribers.
     */
    val events = mutableEvents.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    init {
        // Runs the load on the injected dispatcher, IO by default.
        viewModelScope.launch(dispatcher) {
            mutableMessengerResponse.value = commonRepository.load()
        }
        // The first collector nests its InboxEventCollector in two FlowAdapter layers, with
        // arguments 8 and 9; the second uses one layer, with argument 10.
        viewModelScope.launch {
            ConnectionFlows.merge(inboxRepository.primaryUpdates, inboxRepository.secondaryUpdates)
                .collect(FlowAdapter(FlowAdapter(InboxEventCollector(this@InboxViewModel, 0), 8), 9))
        }
        viewModelScope.launch {
            ConnectionFlows.merge(inboxRepository.primaryUpdates, inboxRepository.secondaryUpdates)
                .collect(FlowAdapter(InboxEventCollector(this@InboxViewModel, 1), 10))
        }
    }
}
