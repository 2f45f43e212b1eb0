/*
 * Bundles the identity values attached to analytics. Only heliumInitializeId and hasCustomUserId
 * are required, appTransactionId defaults to null, and the rest may be null.
 */
package app.paywall

data class IdentityAnalyticsData(
    val heliumPersistentID: String?,
    val userId: String?,
    val hasCustomUserId: Boolean,
    val heliumSessionID: String?,
    val heliumInitializeId: String,
    val appAttributionToken: String?,
    val appTransactionId: String? = null,
    val revenueCatAppUserID: String?,
    val thirdPartyAnalyticsAnonymousId: String?
)
