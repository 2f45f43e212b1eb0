/*
 * Drives the help center article screen through one ArticleState flow. Creation may log an open
 * metric and starts a background task. loadArticle builds a themed URL, publishes Loading content
 * at once, fetches the article on IO and then replaces it with an Idle copy. submitReaction
 * likewise runs off the main thread. Only mutableState is written, and callers observe the
 * read-only state.
 */
package helpcenter.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.background.jobs.SuspendedTaskLambda
import app.injector.Injector
import app.launch.LifecycleContinuation
import app.network2.ClientError
import app.network2.NetworkError
import app.network2.OtherResponse
import app.network2.Success
import data.CommonRepository
import data.EventLogger
import helpcenter.api.HelpCenterApi
import intercom.datastore.AppConfig
import io.intercom.android.sdk.blocks.messengercard.a_2
import io.intercom.android.sdk.metrics.MetricTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import theme.ThemeSettings

internal class ArticleViewModel(
    private val helpCenterApi: HelpCenterApi,
    private val baseUrl: String,
    private val appConfig: AppConfig,
    private val metricTracker: MetricTracker,
    metricPlace: String,
    private val isTeamPresenceEnabled: Boolean,
    val isReactionsEnabled: Boolean,
    private val intercomDataLayer: EventLogger,
    private val commonRepository: CommonRepository,
    private val scrollTo: a_2,
    private val darkTheme: Boolean,
) : ViewModel() {

    private val dispatcher: CoroutineDispatcher
    val mutableState: MutableStateFlow<ArticleState>
    val state: StateFlow<ArticleState>
    var lastUrl = ""
    /**
     * Holds the id from the most recent loadArticle call.
     */
    var currentArticleId = ""

    init {
        dispatcher = Dispatchers.IO
        mutableState = MutableStateFlow<ArticleState>(ReactContextBuilder)
        state = mutableState.asStateFlow()
        // Opening metrics skip collection_list and article; "api" reports context article, and
        // anything else, such as "home", reports no_context.
        if (metricPlace != "collection_list" && metricPlace != "article") {
            metricTracker.openedNativeHelpCenter(
                metricPlace,
                if (metricPlace != "api") "no_context" else "article"
            )
        }
        // Starts a background task on the IO dispatcher as soon as the model is created.
        viewModelScope.launch(
            dispatcher,
            block = SuspendedTaskLambda(this, null, 25)
        )
    }

    fun loadArticle(articleId: String) {
        currentArticleId = articleId
        // Mode 0 follows the darkTheme flag, 1 is light, 2 is dark
        val themeName =
            when (ThemeSettings.getThemeMode().ordinal) {
                0 -> {
                    if (darkTheme) "dark" else "light"
                }

                1 -> {
                    "light"
                }

                2 -> {
                    "dark"
                }

                else -> {
                    // Only ordinals 0 to 2 are handled, so any further theme mode fails here.
                    throw NoWhenBranchMatchedException()
                }
            }
        // For example, mode 0 with darkTheme true and id 42 gives
        // "$baseUrl/articles/42?theme=dark".
        val articleUrl = "$baseUrl/articles/$articleId?theme=$themeName"
        val content = Content(
            articleUrl,
            ArticleMetadata(articleId, null),
            WebViewStatus.Loading,
            ReactionState.DEFAULT,
            TeamPresenceState.DEFAULT
        )
        // Published before the fetch so Loading shows at once; every outcome copies this content,
        // keeping the URL and reactions.
        mutableState.value = content
        viewModelScope.launch(dispatcher) {
            val injector = Injector.getInstance()
            // Request parameters are the stored root state plus lifecycle event params, with every
            // value turned into a string.
            val params = injector.preferencesRepository.getRootState()
                .apply { injector.bootstrapper.getLifecycleEvent().addParams(this) }
                .mapValues { it.value.toString() }
            val response = helpCenterApi.fetchArticle(
                articleId,
                params
            )
            val newContent = when (response) {
                is ClientError, is NetworkError, is OtherResponse -> {
                    // On any failure loading stops, but metadata keeps the placeholder id with a
                    // null title.
                    content.copy(webViewStatus = WebViewStatus.Idle)
                }

                is Success -> {
                    // Success bodies are assumed to be ArticleResponse; any other type throws
                    // ClassCastException.
                    val responseBody = response.body as ArticleResponse
                    val relatedConversationId =
                        responseBody.article.relatedConversationId
                    // Team presence only gains a conversation state when the response links a
                    // conversation; otherwise the default is used.
                    val teamPresenceState: TeamPresenceState? =
                        if (relatedConversationId != null) {
                            TeamPresenceState.DEFAULT.copy(
                                conversationState =
                                    ProductCacheEntry(relatedConversationId)
                            )
                        } else {
                            null
                        }
                    val card = responseBody.article.card
                    content.copy(
                        articleMetadata = ArticleMetadata(
                            card.articleId,
                            card.title
                        ),
                        webViewStatus = WebViewStatus.Idle,
                        teamPresenceState = teamPresenceState ?: TeamPresenceState.DEFAULT
                    )
                }
            }
            // Only this write ends Loading, so the screen stays Loading until the request returns.
            mutableState.value = newContent
        }
    }

    /**
     * Runs reaction submission off the main thread with the given index, article and conversation
     * ids.
     */
    fun submitReaction(reactionIndex: Int, articleId: String?, conversationId: String?) {
        viewModelScope.launch(
            dispatcher,
            block = LifecycleContinuation(
                this@ArticleViewModel,
                articleId,
                reactionIndex,
                conversationId,
                null
            )
        )
    }

}
