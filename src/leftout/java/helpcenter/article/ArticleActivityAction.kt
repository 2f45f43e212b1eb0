/*
 * Wraps several actions of an IntercomArticleActivity in one callable, with the integer kind
 * choosing which one runs. Kind 0 reads the intent extras into ArticleActivityArguments. Kind 1
 * builds the ArticleViewModel through a factory configured from receiver.C(). The remaining kinds
 * act on the view model in receiver.p0: they start work in its scope, record a reaction, or load
 * the article. Reaction kinds read and replace the view model's mutableState, so they change the
 * screen only while it holds Content.
 */
package helpcenter.article

import android.content.res.Configuration
import androidx.lifecycle.viewModelScope
import app.injector.Injector
import com.google.firebase.messaging.c0_2
import intercom.datastore.AppConfig
import io.intercom.android.sdk.blocks.messengercard.a_2
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity
import kotlin.Unit
import kotlinx.coroutines.launch

class ArticleActivityAction(
    private val kind: Int,
    private val receiver: IntercomArticleActivity
) : () -> Any? {

    /**
     * Returns Any? so that producing branches (arguments, view model) and side-effect branches,
     * which yield Unit, can share one type.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // orEmpty turns a missing extra into "", so an absent METRIC_PLACE gives "" rather
                // than the "conversation" default, and an absent ARTICLE_ID gives an empty id; the
                // boolean extras fall back to false.
                ArticleActivityArguments(
                    articleId = receiver.intent.getStringExtra("ARTICLE_ID").orEmpty(),
                    isFromSearchBrowse = receiver.intent.getBooleanExtra("IS_FROM_SEARCH_BROWSE", false),
                    shouldHideReactions = receiver.intent.getBooleanExtra("SHOULD_HIDE_REACTIONS", false),
                    metricPlace = receiver.intent.getStringExtra("METRIC_PLACE").orEmpty()
                )
            }
            1 -> {
                // Masks uiMode to its night bits; only UI_MODE_NIGHT_YES counts as dark, so an
                // undefined night mode is treated as light.
                val isDarkMode =
                    (receiver.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                            Configuration.UI_MODE_NIGHT_YES
                val injector = Injector.getInstance()
                val helpCenterApi = injector.helpCenterApi
                val appState = injector.appStateListener.get()
                // The cast throws ClassCastException unless the app state listener yields an
                // AppConfig.
                val apiService = (appState as AppConfig).baseUrl
                val factory = HandleMessageContinuation(
                    helpCenterApi = helpCenterApi,
                    baseUrl = apiService,
                    metricPlace = receiver.C().metricPlace,
                    isFromSearchBrowse = receiver.C().isFromSearchBrowse,
                    shouldHideReactions = receiver.C().shouldHideReactions,
                    scrollTo = a_2(11, receiver),
                    isDarkMode = isDarkMode
                )
                val owner = receiver
                // The lookup key is the default-key prefix plus the canonical class name; a class
                // without a canonical name throws before any lookup is made.
                c0_2(
                    owner.viewModelStore,
                    factory,
                    owner.defaultViewModelCreationExtras
                )
                        .Y(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" +
                                    (ArticleViewModel::class.java.getCanonicalName()
                                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")),
                            ArticleViewModel::class
                        ) as ArticleViewModel
            }
            2 -> {
                receiver.finish()
                Unit
            }
            3 -> {
                val vm = receiver.p0.value
                // viewModelScope is cancelled when the view model is cleared, so this coroutine
                // does not outlive it.
                vm.viewModelScope.launch(vm.dispatcher, block = BillingClientManager(vm))
                Unit
            }
            4 -> {
                val vm = receiver.p0.value
                val flow = vm.mutableState
                // In the loading or error state a tap does nothing at all, and no metric is sent.
                when (val s = flow.value) {
                    is Content -> {
                        vm.metricTracker.sentArticleReaction("reaction_neutral", null, vm.isTeamPresenceEnabled)
                        // The neutral reaction is submitted as 1 and the happy one as 0, each with
                        // the current article id and last URL.
                        vm.submitReaction(1, vm.currentArticleId, vm.lastUrl)
                        // Writes a new copied state so collectors see the change; picking a
                        // reaction hides team help and clears the scroll request.
                        flow.value = s.copy(
                            reactionState = s.reactionState.copy(
                                selectedReaction = BlockStyleNone.Neutral,
                                teamHelpVisibility = 8,
                                shouldScrollToBottom = false
                            )
                        )
                    }
                    ArticleLoading,
                    is ArticleError -> Unit
                }
                Unit
            }
            5 -> {
                val vm = receiver.p0.value
                val flow = vm.mutableState
                when (val s = flow.value) {
                    is Content -> {
                        vm.metricTracker.sentArticleReaction("reaction_happy", null, vm.isTeamPresenceEnabled)
                        vm.submitReaction(0, vm.currentArticleId, vm.lastUrl)
                        flow.value = s.copy(
                            reactionState = s.reactionState.copy(
                                selectedReaction = BlockStyleNone.Happy,
                                teamHelpVisibility = 8,
                                shouldScrollToBottom = false
                            )
                        )
                    }
                    ArticleLoading,
                    is ArticleError -> Unit
                }
                Unit
            }
            else -> {
                // Any kind above 5, or a negative one, reloads the article by the id from
                // receiver.C().
                receiver.p0.value.loadArticle(receiver.C().articleId)
                Unit
            }
        }
}
