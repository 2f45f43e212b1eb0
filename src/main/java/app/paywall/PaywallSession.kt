/*
 * Records one paywall request: session id, trigger, retry flag and optional trigger entity.
 */
package app.paywall

import app.paywall.config.PaywallTriggerEntity

data class PaywallSession(
    val sessionId: String?,
    val trigger: String,
    val isSecondTry: Boolean,
    val entity: PaywallTriggerEntity?,
)
