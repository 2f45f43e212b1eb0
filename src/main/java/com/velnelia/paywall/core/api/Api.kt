/*
 * What the core answers about triggers: whether a paywall can be shown (and from which tier), the
 * resolved paywall and its page, and the entitlements behind it.
 */
package com.velnelia.paywall.core.api

import app.paywall.CanShowPaywallResult
import app.paywall.config.PaywallContent
import app.paywall.config.PaywallTriggerEntity
import paywall.event.PaywallUnavailableReason

typealias PaywallAvailability = CanShowPaywallResult

typealias ProductFetchResult = app.paywall.ProductsLoadingResult

typealias RestorePurchaseConfig = sdk.RestoreTracker

/** A trigger's paywall with its page; it uses a fallback when the entity came from the fallback config. */
data class ResolvedPaywall(val entity: PaywallTriggerEntity, val content: PaywallContent) {
    val usesFallback: Boolean get() = entity.isFallback
}

/** The paywall a trigger resolves to, if any, and why the remote config could not serve it. */
data class PaywallResolution(
    val presentationInfo: ResolvedPaywall?,
    val ineffectiveReason: PaywallUnavailableReason?,
)

interface PaywallResolver {
    fun getPaywallAvailability(trigger: String): PaywallAvailability

    fun getPaywallTemplate(trigger: String): PaywallResolution
}

interface EntitlementSource {
    suspend fun hasAnyActiveSubscription(): Boolean

    suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean

    fun getCachedEntitlementForPaywall(trigger: String): Boolean?

    suspend fun hasEntitlementForPaywall(trigger: String?): Boolean?
}
