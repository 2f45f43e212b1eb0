// Stand-in for the Superwall SDK (not served): registering a placement. A subscribed user gets the
// feature at once; otherwise a paywall would be presented, and none can be here (no paywall server),
// so the feature is withheld and the delegate hears why.
package com.superwall.sdk.paywall.presentation

import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.SubscriptionStatus

class PaywallPresentationHandler

fun Superwall.register(
    placement: String,
    params: Map<String, Any?>? = null,
    handler: PaywallPresentationHandler? = null,
    feature: (() -> Unit)? = null,
) {
    val subscribed = subscriptionStatus == SubscriptionStatus.ACTIVE
    val reason = when {
        subscribed -> "user_is_subscribed"
        activityProvider?.getCurrentActivity() == null -> "no_activity"
        else -> "no_paywall"
    }
    track("paywall_presentation_request", mapOf("placement" to placement, "status" to "no_presentation", "reason" to reason) + params.orEmpty())
    if (subscribed) feature?.invoke()
}
