/*
 * Whether a looked-up trigger entity can be shown: it must exist, offer products (store or web
 * prices), have a custom user id when it sells through Stripe, and have its page at hand.
 */
package com.velnelia.paywall.core.eligibility

import app.paywall.config.PaywallContent
import app.paywall.config.PaywallLookup
import app.paywall.config.PaywallTriggerEntity

enum class IneligibilityCause { NO_ENTITY, NO_PRODUCTS, STRIPE_REQUIRES_USER_ID, NO_CONTENT }

sealed class EntityEligibility {
    data class Eligible(val entity: PaywallTriggerEntity, val content: PaywallContent) : EntityEligibility()

    data class Ineligible(val cause: IneligibilityCause) : EntityEligibility()
}

class EligibilityChecker(private val isCustomUserIdSet: () -> Boolean) {
    fun check(
        configVariant: PaywallLookup,
        paywallContentFetcher: (PaywallTriggerEntity?) -> PaywallContent?,
    ): EntityEligibility {
        val entity = (configVariant as? PaywallLookup.Found)?.entity
            ?: return EntityEligibility.Ineligible(IneligibilityCause.NO_ENTITY)
        if (!entity.hasProducts() && !entity.hasStripeLocalizedPrices()) {
            return EntityEligibility.Ineligible(IneligibilityCause.NO_PRODUCTS)
        }
        if (entity.hasStripeLocalizedPrices() && !isCustomUserIdSet()) {
            return EntityEligibility.Ineligible(IneligibilityCause.STRIPE_REQUIRES_USER_ID)
        }
        val content = paywallContentFetcher(entity)
            ?: return EntityEligibility.Ineligible(IneligibilityCause.NO_CONTENT)
        return EntityEligibility.Eligible(entity, content)
    }
}
