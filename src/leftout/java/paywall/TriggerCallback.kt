/*
 * Forwards a WebView render report, made of elapsed time and success, to trackWebViewRendered on
 * the owner, tagged with this trigger and session.
 */
package paywall

import app.paywall.EventStateHolder

class TriggerCallback(
    val owner: PaywallLoader,
    val trigger: String,
    val sessionHolder: EventStateHolder,
    val kind: Int,
) : (Long, Boolean) -> Unit {
    override fun invoke(timeTaken: Long, isWebViewSuccess: Boolean) {
        val trigger = trigger
        owner.trackWebViewRendered(timeTaken, isWebViewSuccess, trigger, sessionHolder)
    }
}
