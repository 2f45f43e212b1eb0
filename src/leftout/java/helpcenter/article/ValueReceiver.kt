/*
 * Adapts ValueCallback to three uses chosen by kind. Kind 0 parses a String with S() and, when
 * that succeeds, stores the result as the view model's last URL and updates reaction visibility.
 * Kind 1 forwards a Boolean to a bridge Callback. Any other kind checks a script-injection result
 * on a PageWebViewClient.
 */
package helpcenter.article

import android.webkit.ValueCallback
import app.tasks5.PageWebViewClient
import com.facebook.react.bridge.Callback
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity

class ValueReceiver(
    private val kind: Int,
    private val receiver: Any?
) : ValueCallback<Any?> {

    override fun onReceiveValue(value: Any?) {
        when (kind) {
            0 -> {
                val v = value as String
                val activity = receiver as IntercomArticleActivity
                val vm = activity.p0.value
                val parsed = v.S()
                // A null parse result leaves both lastUrl and the state unchanged.
                if (parsed == null) return
                vm.lastUrl = parsed
                val flow = vm.mutableState
                when (val s = flow.value) {
                    is Content -> {
                        // Only the reaction visibility changes; the chosen reaction and the
                        // team-help fields keep their values.
                        flow.value = s.copy(
                            reactionState = s.reactionState.copy(
                                reactionComponentVisibility = if (vm.isReactionsEnabled) 0 else 8
                            )
                        )
                    }
                    ArticleLoading,
                    is ArticleError -> Unit
                }
            }
            1 -> {
                val boolValue = value as Boolean
                (receiver as Callback).invoke(boolValue)
            }
            else -> {
                val client = receiver as PageWebViewClient
                val logger = client.logger
                val result = value as String
                // Only the exact string "true" clears pendingScript; any other result keeps it and
                // logs the value.
                if (result == "true") {
                    client.pendingScript = null
                    logger.log("Successfully initialized with script data")
                } else {
                    logger.log("Failed to inject script data $result")
                }
            }
        }
    }
}
