/*
 * Groups a required trigger with an optional session id and paywall UUID.
 */
package app.paywall.analytics

data class PaywallObservabilityScope(
    val sessionId: String?,
    val trigger: String,
    val paywallUUID: String?
)
