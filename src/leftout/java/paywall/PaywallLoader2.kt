/*
 * Loads a paywall for a trigger and turns it into a success, idle or failure result. Both public
 * loaders run fetchAndBuildWithTraits, which takes entity and content from the PaywallMarker,
 * copies any identified entity into the shared session state, fetches localized prices within the
 * time left, and builds one JSON payload of user context and traits for the webview. The primary
 * path first waits for the Helium configuration download inside the caller's timeout, and the
 * fallback path skips that wait. Any exception becomes a PaywallFailure with
 * PAYWALL_LOAD_EXCEPTION.
 */
package paywall

import android.content.Context
import app.billing.EntitlementsSync
import app.config.PaywallTriggerEntity
import app.helium.util.HeliumSupport
import app.paywall.BundleDownloadStatus
import app.paywall.EventStateHolder
import app.paywall.Helium
import app.paywall.PaywallEntityAndContentResult
import app.paywall.PaywallMarker
import app.paywall.PaywallSession
import app.platform.IsoDateParser
import app.tasks5.WebviewScriptData
import app.util2.SharedHelpers
import app.util3.TimeUtils
import billing.ProductDetails
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.identity.model.CodableUserContext
import helium.purchase.HeliumAndroidProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import paywall.event.EventType
import paywall.logging.Logger2
import paywall.reporting.PaywallEventReporter
import paywall.traits.TraitsEncodingConfig

/**
 * When customTraits is set, it is merged last into the paywall traits, so its entries replace user
 * traits with the same key.
 */
internal class PaywallLoader2(
    private val context: Context,
    private val logger: Logger2,
    private val productsLoader: EntitlementsSync,
    private val customTraits: Map<String, JsonElement>?,
    private val paywallTriggerProvider: PaywallMarker,
    private val sessionHolder: EventStateHolder,
) {

    /**
     * If the download wait plus the fetch overrun timeout, the fetch runs again without the
     * download wait and without an outer limit, keeping the first start time so the reported
     * duration covers both attempts.
     */
    suspend fun loadPaywall( trigger: String,  timeout: Long): PaywallBase {
        val fetchStartTime = System.currentTimeMillis()
        return try {
            withTimeoutOrNull(timeout) {
                downloadConfiguration()
                fetchAndBuildWithTraits(trigger, fetchStartTime, timeout, paywallTriggerProvider::fetchEntityAndContent)
            } ?: fetchAndBuildWithTraits(
                triggerName = trigger,
                startTime = fetchStartTime,
                timeoutMillis = timeout,
                entityFetcher = paywallTriggerProvider::fetchEntityAndContent
            )
        } catch (e: Exception) {
            logger.error("Paywall loading failed for trigger '$trigger'.")
            val reason = EventType.PAYWALL_LOAD_EXCEPTION
            PaywallFailure(reason, e.localizedMessage ?: "An error occurred")
        }
    }

    /**
     * Uses the same build path as loadPaywall, but reads the fallback entity source and never
     * waits for the configuration download.
     */
    suspend fun loadFallbackPaywall(triggerName: String, timeoutMillis: Long): PaywallBase {
        val startTime = System.currentTimeMillis()


        return try {
            fetchAndBuildWithTraits(
                triggerName = triggerName,
                startTime = startTime,
                timeoutMillis = timeoutMillis,
                entityFetcher = paywallTriggerProvider::fetchFallbackEntityAndContent
            )
        } catch (e: Exception) {
            logger.error("Fallback paywall loading failed for trigger '$triggerName'.")
            PaywallFailure(
                EventType.PAYWALL_LOAD_EXCEPTION,
                e.localizedMessage ?: "An error occurred"
            )
        }
    }

    private suspend fun downloadConfiguration(): BundleDownloadStatus {
        val downloadStatusFlow = Helium.getInstance().getDownloadStatusFlow()
        // Suspends until the flow emits Downloaded and skips earlier statuses, so only the
        // caller's timeout ends a download that never completes.
        val result = downloadStatusFlow.first { it is BundleDownloadStatus.Downloaded }
        logger.info("Helium configuration downloaded successfully.")
        return result
    }

    /**
     * Drops entries whose product is null or whose price cannot be resolved, so the result can
     * have fewer keys than priceMap. Each kept price passes through the intro offer eligibility
     * override under the same key.
     */
    private suspend fun resolvePrices(priceMap: Map<String, HeliumAndroidProduct?>): Map<String, LocalizedPriceData> {
        return priceMap.mapNotNull { (key, product) ->
            product?.let { p ->
                val rawPrice = resolveLocalizedPrice(p.productDetails, p.basePlanId, p.offerId)
                rawPrice?.let { Pair(key, companion.applyIntroOfferEligibility(key, it)) }
            }
        }.toMap()
    }

    /**
     * Returns PaywallFailure when no entity and content arrive, PaywallLoadIdle when the entity
     * must not be shown, and otherwise a PaywallSuccessResult with the payload, the offers JSON
     * and the milliseconds since startTime.
     */
    private suspend fun fetchAndBuildWithTraits(
        triggerName: String,
        startTime: Long,
        timeoutMillis: Long,
        entityFetcher: (String) -> PaywallEntityAndContentResult
    ): PaywallBase {
        val result = entityFetcher(triggerName)
        result.identifiedEntity?.let { entity ->
            val session = sessionHolder.state as PaywallSession
            sessionHolder.state = session.copy(identifiedEntity = entity)
        }

        val data = result.entityAndContent
        if (data == null) {
            val reason = result.paywallUnavailableReason ?: EventType.MISSING_REASON
            return PaywallFailure(reason, null)
        }
        val entity = data.entity
        if (!entity.shouldShow) {
            return PaywallLoadIdle
        }
        // Price fetching gets the rest of the budget, but never less than 200 ms. With
        // timeoutMillis 3000 and 2900 spent, 100 remains and is raised to 200. Once the budget is
        // overspent the value goes negative and is also raised to 200.
        val remainingTimeout = timeoutMillis - (System.currentTimeMillis() - startTime)
        val productFetchTimeout = if (remainingTimeout < 200L) 200L else remainingTimeout
        val productJson = buildProductJson(productFetchTimeout, entity)
        val offers = productJson

        val userContext: CodableUserContext = HeliumSupport.currentOrDefault().buildUserContext(false, context)
        // Map plus lets later keys replace earlier ones, so a user context entry named trigger or
        // products is overwritten by the values added after it.
        val r = try {
            (
                // Encoders that turn the user context values into JSON elements
                com.facebook.react.devsupport.u_2(
                    { value: String -> JsonPrimitive(value) },
                    { value: Number -> JsonPrimitive(value) },
                    { value: Boolean -> JsonPrimitive(value) },
                    { values: List<JsonElement> -> JsonArray(values) },
                    { entries: Map<String, JsonElement> -> JsonObject(entries) },
                    { JsonNull }
                ).e(userContext) +
                    mapOf("trigger" to JsonPrimitive(triggerName), "datetime" to TimeUtils.nowIso()) +
                    mapOf("products" to JsonObject(mapOf("productIds" to JsonArray(entity.products.map { JsonPrimitive(it) }))))
            )
        } catch (e: Exception) {
            e.printStackTrace()

            // If encoding fails, the payload has no context, trigger, time or product ids, only
            // the customPaywallTraits added below.
            mapOf<String, JsonElement>()
        }
        // Traits are layered as trigger, then current user traits, then customTraits, each layer
        // replacing equal keys, so a user trait named trigger wins over the trigger name.
        val t = mutableMapOf<String, JsonElement>("trigger" to JsonPrimitive(triggerName))
        t.putAll(
            IsoDateParser(TraitsEncodingConfig()).toJsonMap(
                HeliumUserTraits(
                    HeliumSupport
                        .currentOrDefault()
                        .userTraits
                        .traits
                        .toMap()
                )
            )
        )
        customTraits?.let { t.putAll(it) }
        val customTraitsJson = JsonObject(t)
        val jsonData = r + mapOf("customPaywallTraits" to customTraitsJson)
        val jsonString = Json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer().nullable), jsonData)
        val endTime = System.currentTimeMillis()

        // A reason can come with a successful result. It is reported as an event and also carried
        // in the result.
        result.paywallUnavailableReason?.let {
            PaywallEventReporter.report(it, triggerName)
        }
        return PaywallSuccessResult(
            WebviewScriptData(jsonString, offers),
            data,
            entity.shouldEnableScroll,
            endTime - startTime,
            result.paywallUnavailableReason
        )
    }


    /**
     * Fetched prices replace the entity's stored stripeLocalizedPrices per product key: stored {a,
     * b} plus fetched {b, c} gives the stored a, the fetched b and the fetched c. On timeout only
     * the stored prices are encoded.
     */
    private suspend fun buildProductJson( timeout: Long,
         entity: PaywallTriggerEntity
    ): String {


        val stripePrices = withTimeoutOrNull(timeout) {
            resolvePrices(productsLoader.loadProductDetails(entity.products))
        }

        val finalPrices = stripePrices?.let { entity.stripeLocalizedPrices + it } ?: entity.stripeLocalizedPrices
        val offersJsonString = Json.encodeToString(MapSerializer(String.serializer(), LocalizedPriceData.serializer()), finalPrices)
        return offersJsonString
    }


    companion object {
        private val companion = IntroOfferEligibilityOverride()

        private fun resolveLocalizedPrice(
            product: ProductDetails,
            basePlanId: String?,
            offerId: String?
        ): LocalizedPriceData? {
            // One-time products always return from this branch. The order is: the offer whose
            // offerId equals offerId (both null counts as a match), then the default offer detail,
            // then the first in the list, else null.
            if (product.productType == "inapp") {
                val matchingOffer = product.oneTimePurchaseOfferDetailsList?.firstOrNull { it.offerId == offerId }
                return if (matchingOffer != null) {
                    SharedHelpers.toLocalizedPriceData(product, matchingOffer)
                } else {
                    product.oneTimePurchaseOfferDetails?.let { defaultOffer ->
                        SharedHelpers.toLocalizedPriceData(product, defaultOffer)
                    } ?: product.oneTimePurchaseOfferDetailsList?.firstOrNull()?.let { defaultOffer ->
                        SharedHelpers.toLocalizedPriceData(product, defaultOffer)
                    }
                }
            }
            // Subscriptions: try the most specific match first, then looser ones
            if (basePlanId != null && offerId != null) {
                product.subscriptionOfferDetails?.firstOrNull {
                    it.basePlanId == basePlanId && it.offerId == offerId
                }?.let { offer ->
                    return SharedHelpers.toLocalizedPriceWithIntro(product, offer)
                }
            }
            // Reached when no offer matched both ids or when one id was null. An offer on the
            // requested base plan wins over one matched only by offerId.
            if (basePlanId != null) {
                product.subscriptionOfferDetails?.firstOrNull { it.basePlanId == basePlanId }?.let { offer ->
                    return SharedHelpers.toLocalizedPriceWithIntro(product, offer)
                }
            }
            if (offerId != null) {
                product.subscriptionOfferDetails?.firstOrNull { it.offerId == offerId }?.let { offer ->
                    return SharedHelpers.toLocalizedPriceWithIntro(product, offer)
                }
            }
            // When nothing matched or no ids were given, the first subscription offer is used, and
            // null is returned if the product has none.
            return product.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                SharedHelpers.toLocalizedPriceWithIntro(product, offer)
            }
        }
    }
}
