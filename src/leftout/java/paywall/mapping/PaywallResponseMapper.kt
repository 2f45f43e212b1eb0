package paywall.mapping

import android.graphics.Color
import android.net.Uri
import app.paywall.config.BundleResult2
import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.IapInfo
import com.velnelia.paywall.core.IntroOffer
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.SubscriptionInfo
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import com.velnelia.paywall.core.service.dto.PaywallBackgroundConfig
import com.velnelia.paywall.core.service.dto.PaywallComponentProps
import com.velnelia.paywall.core.service.dto.ServerProductPrice
import paywall.loading.BackgroundPair
import paywall.loading.BackgroundPoint
import paywall.loading.ColorStop
import paywall.loading.PaywallBackground
import paywall.loading.ThemedBackground
import paywall.logging.DefaultLogger
import paywall.logging.Logger

class PaywallResponseMapper(private val logger: Logger = DefaultLogger()) : EntityMapper {
    override fun mapTriggerBundles(response: InitializeSDKApiResponse): Map<String, BundleResult2> {
        // Every trigger gets an entry: a missing URL, an unparsable name or an absent bundle all
        // map to Failed instead of dropping the trigger.
        return response.triggerToPaywalls.keys.associateWith { triggerName ->
            response.triggerToPaywalls[triggerName]?.resolvedConfig?.baseStack?.componentProps?.bundleURL
                ?.let { bundleURL -> extractBundleName(bundleURL) }
                ?.let { bundleUID ->
                    response.bundles?.get(bundleUID)
                        ?.let { BundleResult2.Html(bundleUID, it) }
                } ?: BundleResult2.Failed
        }
    }

    /**
     * Example: ".../bundle_abc123.html" gives "abc123". A name without "bundle_" is kept whole,
     * and an empty result becomes null.
     */
    override fun extractBundleName(bundleUrl: String): String? {
        return Uri.parse(bundleUrl).lastPathSegment
            ?.split(".")
            ?.firstOrNull()
            ?.split("bundle_")
            ?.last()
            ?.takeIf { it.isNotEmpty() }
    }

    override fun createPaywalls(
        response: InitializeSDKApiResponse,
        paywallBundles: Map<String, BundleResult2>,
        isTest: Boolean,
    ): List<PaywallTriggerEntity> {
        return response.triggerToPaywalls.keys.mapNotNull { triggerName ->
            val triggerPaywallConfig = response.triggerToPaywalls.getValue(triggerName)

            // Triggers absent from paywallBundles are skipped, but Failed entries are non-null and
            // still produce a paywall.
            val bundleResult = paywallBundles[triggerName] ?: return@mapNotNull null
            val productsOfferedStripe = triggerPaywallConfig.productsOfferedStripe
            // Product ids with no matching Stripe price are dropped, and a null list ends up as an
            // empty map.
            val products = productsOfferedStripe?.mapNotNull { productId ->
                response.stripeProducts?.get(productId)?.toLocalizedPriceData()?.let { productId to it }
            }?.toMap()

            PaywallTriggerEntity(
                paywallID = triggerPaywallConfig.paywallID,
                trigger = triggerName,
                paywallTemplateName = triggerPaywallConfig.paywallTemplateName,
                paywallUUID = triggerPaywallConfig.paywallUUID,
                additionalPaywallFields = triggerPaywallConfig.additionalPaywallFields,
                experimentInfo = triggerPaywallConfig.experimentInfo,
                productIds = triggerPaywallConfig.productIds,
                uiBackground = triggerPaywallConfig.resolvedConfig?.baseStack?.componentProps?.toBackgrounds(),
                bundle = bundleResult,
                shouldShow = triggerPaywallConfig.shouldShow != false,
                shouldEnableScroll = triggerPaywallConfig.resolvedConfig?.baseStack?.componentProps?.shouldEnableScroll
                    ?: true,
                experimentID = triggerPaywallConfig.experimentID,
                isTest = isTest,
                products = products.orEmpty(),
            )
        }
    }

    /**
     * Missing server fields fall back to empty strings, zero or false. When a subscription is
     * present, iapInfo stays null even if productType is "one_time".
     */
    fun ServerProductPrice.toLocalizedPriceData(): LocalizedPriceData {
        var periodUnit = ""
        var periodValue = 0
        var shouldShowIntroOffer = false
        var introOfferData: IntroOffer? = null
        var subscriptionInfo: SubscriptionInfo? = null
        var iapInfo: IapInfo? = null
        val serverSubscription = subscription
        if (serverSubscription != null) {
            periodUnit = serverSubscription.periodUnit ?: ""
            periodValue = serverSubscription.periodValue ?: 0
            shouldShowIntroOffer = serverSubscription.introOfferEligible ?: false
            // Only the first intro offer is used.
            introOfferData = serverSubscription.introOffers?.firstOrNull()?.let {
                IntroOffer(
                    priceString = null,
                    type = it.type ?: "",
                    price = it.price ?: 0.0,
                    displayPrice = it.displayPrice ?: "",
                    periodUnit = it.periodUnit ?: "",
                    periodValue = it.periodValue ?: 0,
                    periodCount = it.periodCount ?: 0,
                    paymentMode = it.paymentMode ?: ""
                )
            }
            subscriptionInfo = SubscriptionInfo(
                periodUnit = periodUnit,
                periodValue = periodValue,
                shouldShowIntroOffer = shouldShowIntroOffer,
                introOffer = introOfferData
            )
        } else if (productType == "one_time") {
            iapInfo = IapInfo(quantity = 1)
        }

        return LocalizedPriceData(
            priceString = formattedPrice.orEmpty(),
            currencyCode = currency.orEmpty(),
            priceAmountMicros = value ?: 0.0,
            currencySymbol = currencySymbol.orEmpty(),
            localizedTitle = localizedTitle,
            localizedDescription = localizedDescription,
            offerToken = "",
            orderID = ".",
            productType = productType,
            hasTrial = false,
            obfuscatedExternalAccountId = null,
            obfuscatedExternalProfileId = null,
            subscriptionInfo,
            iapInfo,
        )
    }

    fun PaywallComponentProps.toBackgrounds(): BackgroundPair? {
        // Any exception here discards both the light and dark themes together.
        return try {
            BackgroundPair(
                light = ThemedBackground(
                    homeBackground = backgroundConfig?.toBackground(),
                    loadingBackground = postLoadBackgroundConfig?.toBackground(),
                ),
                dark = ThemedBackground(
                    homeBackground = darkModeBackgroundConfig?.toBackground(),
                    loadingBackground = darkModePostLoadBackgroundConfig?.toBackground(),
                ),
            )
        } catch (e: Exception) {
            logger.error("Paywall background could not be processed - ${e.localizedMessage}")
            null
        }
    }

    fun PaywallBackgroundConfig.toBackground(): PaywallBackground? {
        // Color.parseColor throws on an unrecognised colour string. Catching it here nulls only
        // this config, so the other backgrounds still load. Unknown types also give null.
        return try {
            when (type) {
                "linearGradient" -> toGradientBackground()
                "color" -> toColorBackground()
                else -> null
            }
        } catch (e: Exception) {
            logger.error("Paywall background could not be processed - ${e.localizedMessage}")
            null
        }
    }

    fun PaywallBackgroundConfig.toGradientBackground(): PaywallBackground.GradientBackground? {
        // A gradient needs stops and both points; if any is missing there is no background.
        val stops = stops ?: return null
        val startPoint = startPoint ?: return null
        val endPoint = endPoint ?: return null
        return PaywallBackground.GradientBackground(
            stops.map { location ->
                ColorStop(Color.parseColor(location.color), location.location)
            },
            BackgroundPoint(startPoint.x, startPoint.y),
            BackgroundPoint(endPoint.x, endPoint.y),
        )
    }

    fun PaywallBackgroundConfig.toColorBackground(): PaywallBackground.ColorBackground? {
        return value?.let {
            PaywallBackground.ColorBackground(Color.parseColor(it))
        }
    }
}
