/*
 * Carries what a successful paywall load produced: optional WebView script data, the paywall
 * entity and content, whether scrolling is enabled, the load time in milliseconds and an optional
 * unavailable-reason event type.
 */
package paywall

import app.paywall.PaywallEntityAndContent
import app.tasks5.WebviewScriptData
import paywall.event.EventType

/**
 * Result data for successful paywall load
 */
data class PaywallSuccessResult(
    val webviewScriptDataInput: WebviewScriptData?,
    val paywallEntityAndContent: PaywallEntityAndContent,
    val shouldEnableScroll: Boolean,
    val loadTimeTakenInMs: Long,
    val paywallUnavailableReason: EventType?
) : PaywallBase() {
    /**
     * Prints under the label "Success" rather than the class name.
     */
    override fun toString(): String =
        "Success(webviewScriptDataInput=" + webviewScriptDataInput +
            ", paywallEntityAndContent=" + paywallEntityAndContent +
            ", shouldEnableScroll=" + shouldEnableScroll +
            ", loadTimeTakenInMs=" + loadTimeTakenInMs +
            ", paywallUnavailableReason=" + paywallUnavailableReason + ")"
}
