/*
 * Public, all-optional parameters for reporting a custom paywall impression.
 */
package app.paywall.events

import offerings.PresentedOfferingContext

public data class CustomPaywallImpressionParams(
    public val paywallId: String?,
    public val offeringId: String?,
    public val presentedOfferingContext: PresentedOfferingContext?
)
