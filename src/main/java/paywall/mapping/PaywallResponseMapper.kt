/*
 * Turns the SDK initialization response into per-trigger paywall entities. Bundles are resolved
 * first: each trigger's bundle URL is reduced to a bundle id and looked up in the response's
 * bundles. createPaywalls then reads that trigger-keyed map and skips triggers it lacks. Each
 * entity also carries Stripe prices converted to LocalizedPriceData, plus light and dark
 * backgrounds built from component props. Missing optional fields fall back to defaults, and
 * background failures are logged and become null.
 */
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
import com.google.android.gms.internal.auth.n as PaywallBackground
import paywall.Color2
import paywall.ColorLocation
import paywall.LinearGradientData
import paywall.UiBackgroundPoint
import paywall.UiBackgroundResult
import paywall.UiModeBackground
import logging.Logger

class PaywallResponseMapper(private val logger: Logger = Logger.default()) : EntityMapper {
    /**
     * Every trigger key gets an entry; a break anywhere in the chain (config, props, URL, parsable
     * name, or no bundle under that id) yields BundleResult2.Failed rather than dropping the
     * trigger.
     */
    override fun mapTriggerBundles(response: InitializeSDKApiResponse): Map<String, BundleResult2> {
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
     * Takes the last path segment, cuts it at the first dot, then keeps the text after the last
     * bundle_ marker. For .../bundle_abc.html that gives abc, and for main.js it gives main. An
     * empty result, such as from a segment starting with a dot, gives null.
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

            // Triggers absent from the bundle map are dropped; a Failed entry is still present and
            // so still produces an entity.
            val bundleResult = paywallBundles[triggerName] ?: return@mapNotNull null
            val productsOfferedStripe = triggerPaywallConfig.productsOfferedStripe
            // Product ids without a matching Stripe product are skipped, so the map may hold fewer
            // entries than the list. A null list leaves products null, which becomes an empty map
            // below.
            val products = productsOfferedStripe?.mapNotNull { productId ->
                response.stripeProducts?.get(productId)?.toLocalizedPriceData()?.let { productId to it }
            }?.toMap()

            // A missing shouldShow or shouldEnableScroll counts as true, so only an explicit false
            // gives false; absent Paddle id lists become empty sets.
            PaywallTriggerEntity(
                paywallID = triggerPaywallConfig.paywallID,
                trigger = triggerName,
                templateName = triggerPaywallConfig.paywallTemplateName,
                uuid = triggerPaywallConfig.paywallUUID,
                additionalPaywallFields = triggerPaywallConfig.additionalPaywallFields,
                experimentInfo = triggerPaywallConfig.experimentInfo,
                products = triggerPaywallConfig.productIds,
                uiBackground = triggerPaywallConfig.resolvedConfig?.baseStack?.componentProps?.toBackgrounds(),
                bundle = bundleResult,
                shouldShow = triggerPaywallConfig.shouldShow != false,
                shouldEnableScroll = triggerPaywallConfig.resolvedConfig?.baseStack?.componentProps?.shouldEnableScroll
                    ?: true,
                experimentID = triggerPaywallConfig.experimentID,
                isFallback = isTest,
                stripeLocalizedPrices = products.orEmpty(),
                paddleProductIds = triggerPaywallConfig.productsOfferedPaddle.orEmpty().toSet(),
                webPaddleProductIds = triggerPaywallConfig.webProductsOfferedPaddle.orEmpty().toSet(),
                configKeys = triggerPaywallConfig.productHapticsEnabled.orEmpty(),
            )
        }
    }

    /**
     * A subscription takes precedence: it fills SubscriptionInfo and leaves iap null. Only a
     * product with no subscription and productType one_time gets IapInfo with quantity 1; any
     * other type gets neither.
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
            // Only the first intro offer is used; its null fields default to an empty string or
            // zero, and offerId is always null.
            introOfferData = serverSubscription.introOffers?.firstOrNull()?.let {
                IntroOffer(
                    offerId = null,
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
                introOfferEligible = shouldShowIntroOffer,
                introOffer = introOfferData
            )
        } else if (productType == "one_time") {
            iapInfo = IapInfo(quantity = 1)
        }

        // Missing price text, currency and value default to empty strings and 0.0, while title,
        // description and type pass through, possibly null.
        return LocalizedPriceData(
            formattedPrice = formattedPrice.orEmpty(),
            currency = currency.orEmpty(),
            value = value ?: 0.0,
            currencySymbol = currencySymbol.orEmpty(),
            localizedTitle = localizedTitle,
            localizedDescription = localizedDescription,
            productType = productType,
            subscription = subscriptionInfo,
            iap = iapInfo,
        )
    }

    /**
     * Each of the four slots is null on its own when its config is absent or fails to convert,
     * because toBackground catches its own errors.
     */
    fun PaywallComponentProps.toBackgrounds(): UiBackgroundResult? {
        return try {
            UiBackgroundResult(
                lightMode = UiModeBackground(
                    preload = backgroundConfig?.toBackground(),
                    loaded = postLoadBackgroundConfig?.toBackground(),
                ),
                darkMode = UiModeBackground(
                    preload = darkModeBackgroundConfig?.toBackground(),
                    loaded = darkModePostLoadBackgroundConfig?.toBackground(),
                ),
            )
        } catch (e: Exception) {
            logger.error("Paywall background could not be processed - ${e.localizedMessage}")
            null
        }
    }

    /**
     * Only linearGradient and color are recognized; any other or null type gives null. An error
     * such as an unparsable color string is logged and nulls only this background.
     */
    fun PaywallBackgroundConfig.toBackground(): PaywallBackground? {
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

    fun PaywallBackgroundConfig.toGradientBackground(): LinearGradientData? {
        // If stops or either point is missing, no gradient is built rather than a partial one; a
        // bad stop color makes Color.parseColor throw to the caller's catch.
        val stops = stops ?: return null
        val startPoint = startPoint ?: return null
        val endPoint = endPoint ?: return null
        return LinearGradientData(
            ArrayList(stops.map { location ->
                ColorLocation(Color.parseColor(location.color), location.location.toDouble())
            }),
            UiBackgroundPoint(startPoint.x, startPoint.y),
            UiBackgroundPoint(endPoint.x, endPoint.y),
        )
    }

    fun PaywallBackgroundConfig.toColorBackground(): Color2? {
        // A null value gives null; otherwise Color.parseColor parses it and throws on an
        // unrecognized string.
        return value?.let {
            Color2(Color.parseColor(it))
        }
    }
}
