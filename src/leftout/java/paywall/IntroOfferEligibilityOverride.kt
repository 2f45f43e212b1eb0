/*
 * Rewrites a product's subscription price data when a testing callback reports intro-offer
 * eligibility. The callback is consulted only in debuggable builds. In every other case, and
 * whenever the product has no subscription data, the input is returned unchanged. A true override
 * on a product without an intro offer is logged and ignored.
 */
package paywall

import app.paywall.PaywallSdk
import com.velnelia.paywall.core.LocalizedPriceData
import testing.TestingHooks

/**
 * Applies the intro offer eligibility override from [TestingHooks] to a
 * product's price data.
 */
class IntroOfferEligibilityOverride {

    companion object {
        @JvmField
        var overrideEnabled: Boolean = false
    }

    suspend fun applyIntroOfferEligibility(
        productId: String,
        localizedPrice: LocalizedPriceData,
    ): LocalizedPriceData {
        // With no testing callback registered, the price data passes through untouched.
        val callback = TestingHooks.introOfferEligibility ?: return localizedPrice
        // A null from the callback, or a non-debuggable build, also returns the original price
        // data.
        val override = (
            if (PaywallSdk.config.isDebuggable) {
                callback(productId)
            } else {
                PaywallSdk.config.logger.logWarning(
                    "Non-debuggable build detected. Ignoring HeliumTesting.introOfferEligibility.",
                )
                null
            }
            ) ?: return localizedPrice

        val info = localizedPrice.subscription ?: return localizedPrice
        val storeKitOffer = info.introOffer

        // Eligibility cannot be granted to a product that has no intro offer phase, so this case
        // keeps the input.
        if (override && storeKitOffer == null) {
            PaywallSdk.config.logger.logWarning(
                "HeliumTesting.introOfferEligibility returned true for productId " +
                    "'$productId' but the product has no intro offer phase. " +
                    "Ignoring override.",
            )
            return localizedPrice
        }

        // An eligible product keeps its intro offer; otherwise the offer is dropped.
        val resolvedOffer = if (override) storeKitOffer else null
        val patched = info.copy(introOfferEligible = override, introOffer = resolvedOffer)

        // Rebuilds the price data field by field, so only subscription differs from the input.
        return LocalizedPriceData(
            formattedPrice = localizedPrice.formattedPrice,
            currency = localizedPrice.currency,
            value = localizedPrice.value,
            currencySymbol = localizedPrice.currencySymbol,
            localizedTitle = localizedPrice.localizedTitle,
            localizedDescription = localizedPrice.localizedDescription,
            locale = localizedPrice.locale,
            decimalSeparator = localizedPrice.decimalSeparator,
            productType = localizedPrice.productType,
            familyShareable = localizedPrice.familyShareable,
            displayName = localizedPrice.displayName,
            description = localizedPrice.description,
            subscription = patched,
            iap = localizedPrice.iap,
        )
    }
}
