/*
 * A PaywallEvent with no dedicated case in dispatch, so only onPaywallEvent receives it, with its
 * nullable render time.
 */
package app.billing.event

data class PaywallWebViewRendered(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val webviewRenderTimeTakenMS: Long?,
    val paywallUnavailableReason: String?
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
