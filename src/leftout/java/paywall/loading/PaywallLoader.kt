/*
 * Loads a paywall for a named trigger within a time budget and turns it into a result the webview
 * can render. load first waits for any pending configuration download. loadPaywall then resolves
 * the trigger entity, records it for analytics and the trigger session, and builds two JSON
 * strings: localized prices and user traits. Prices come from the products loader, bounded by
 * whatever budget remains, and fall back to the entity's precomputed Stripe prices. A paywall-open
 * event goes to the event listener each time a paywall is about to be shown, before the result is
 * returned.
 */
package paywall.loading

import android.content.Context
import app.billing.event.HeliumEventListener
import app.billing.event.PaywallOpenEvent
import app.billing.event.PaywallUnavailableReason
import app.billing.event.PaywallViewType
import app.paywall.PaywallEventPayload
import app.paywall.PaywallTriggerProvider
import app.paywall.TriggerSessionStore
import app.paywall.config.PaywallTriggerEntity
import analytics.Analytics
import billing.product.AndroidProductOffer
import billing2.ProductLoader
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumPaywallTriggersService
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.ui.PaywallErrorReporter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import paywall.webview.WebviewScriptDataInput
import y20.Logger
import z20.LocalizedPriceFactory

/**
 * Implements PaywallLoaderInterface. paywallSessionId is saved per trigger when a paywall is
 * shown, and customTraits, when non-null, are nested into the traits JSON.
 */
internal class PaywallLoader(
    private val context: Context,
    private val trackLoads: Boolean,
    private val logger: Logger,
    override val productsLoader: ProductLoader,
    private val customTraits: Map<String, JsonElement>?,
    private val eventListener: HeliumEventListener,
    private val paywallTriggerProvider: PaywallTriggerProvider,
    override val paywallSessionId: String,
) : PaywallLoaderInterface {

    companion object {
        /**
         * Lower bound for the product price loading timeout, so prices still get a short attempt
         * when the overall budget is already spent.
         */
        private const val MIN_CLOSE_EVENT_DELAY_MS = 200L
    }

    override suspend fun load(
        trigger: String,
        embedded: Boolean,
        loadingBudgetInMs: Long
    ): PaywallLoadResult {
        val paywallType = if (embedded) PaywallViewType.EMBEDDED else PaywallViewType.PRESENTED
        val startTime = System.currentTimeMillis()

        return try {
            // The budget covers both the configuration download and the whole loadPaywall call; if
            // it runs out, the result is null.
            val result = withTimeoutOrNull(loadingBudgetInMs) {
                val config = HeliumController.state.getConfig()
                if (config.needsDownload()) {
                    downloadConfiguration()
                }
                loadPaywall(trigger, paywallType, startTime, loadingBudgetInMs)
            }

            // After a timeout, loadPaywall runs again with no time limit. Because startTime is
            // unchanged, the remaining budget is negative, so the price fetch gets only the 200 ms
            // floor.
            result ?: loadPaywall(trigger, paywallType, startTime, loadingBudgetInMs)
        } catch (e: Exception) {
            logger.error("Paywall loading failed for trigger '$trigger'.")
            PaywallLoadResult.Error(
                reason = PaywallUnavailableReason.PAYWALL_LOAD_EXCEPTION,
                description = e.localizedMessage ?: "An error occurred"
            )
        }
    }

    private suspend fun downloadConfiguration(): DownloadStatus {
        // Suspends until the download status flow emits either terminal status. The status is
        // returned, but load ignores it and goes on to loadPaywall either way.
        val status = HeliumController.state.getConfigManager().getDownloadStatusFlow().first { status ->
            status == DownloadStatus.DownloadFailure || status == DownloadStatus.DownloadSuccess
        }
        logger.info("Helium configuration downloaded successfully.")
        return status
    }

    private suspend fun loadPaywall(
        trigger: String,
        paywallType: PaywallViewType,
        startTime: Long,
        loadingBudgetInMs: Long
    ): PaywallLoadResult {
        val result = paywallTriggerProvider.getEntityResult(trigger)
        val entityAndContent = result.entityAndContent

        if (entityAndContent != null) {
            val triggerEntity = entityAndContent.entity
            Analytics.manager.setEntity(triggerEntity)
            Analytics.manager.setEnabled(triggerEntity.isFallback)
            // NotShown is returned here before the session is saved and before any load event is
            // tracked.
            if (!triggerEntity.shouldShow) {
                return PaywallLoadResult.NotShown
            }

            TriggerSessionStore.instance.saveSession(trigger, paywallSessionId)

            // Remaining budget, floored at MIN_CLOSE_EVENT_DELAY_MS. With a 2000 ms budget and
            // 1500 ms elapsed this gives 500 ms; with 2100 ms elapsed, -100 becomes 200 ms.
            val loadProductTimeout =
                (loadingBudgetInMs - (System.currentTimeMillis() - startTime))
                    .coerceAtLeast(MIN_CLOSE_EVENT_DELAY_MS)
            val localizedPrices = fetchLocalizedPrices(loadProductTimeout, triggerEntity)

            val traitsContent = buildTraits(triggerEntity, trigger)

            trackLoadEvent(
                triggerName = trigger,
                paywallName = triggerEntity.templateName,
                viewType = paywallType,
                loadTimeTakenInMs = System.currentTimeMillis() - startTime,
                loadingBudgetInMs = loadingBudgetInMs,
                unavailableReason = result.paywallUnavailableReason
            )

            // A found entity can still carry an unavailable reason; it is reported even though the
            // result is Success.
            result.paywallUnavailableReason?.let { reason ->
                PaywallErrorReporter.report(
                    reason = reason,
                    triggerName = trigger
                )
            }
            return PaywallLoadResult.Success(
                webviewScriptContent = WebviewScriptDataInput(
                    traits = traitsContent,
                    prices = localizedPrices
                ),
                paywallEntityAndContent = entityAndContent,
                shouldEnableScroll = triggerEntity.shouldEnableScroll
            )
        } else {
            // There is no entity and content, so the provider's reason is passed on, or
            // MISSING_REASON when it gave none.
            return PaywallLoadResult.Error(
                reason = result.paywallUnavailableReason ?: PaywallUnavailableReason.MISSING_REASON,
            )
        }
    }

    private suspend fun fetchLocalizedPrices(
        loadProductTimeout: Long,
        triggerEntity: PaywallTriggerEntity
    ): String {
        // On timeout only the entity's Stripe prices are used. Otherwise loaded prices are merged
        // over them, so a loaded entry replaces a Stripe entry with the same key.
        val localizedPriceMap = withTimeoutOrNull(loadProductTimeout) {
            val products = productsLoader.load(triggerEntity.products).mapPrices()
            (triggerEntity.stripeLocalizedPrices) + products
        } ?: triggerEntity.stripeLocalizedPrices
        val localizedPrices = Json.encodeToString(
            MapSerializer(
                keySerializer = String.serializer(),
                valueSerializer = LocalizedPriceData.serializer()
            ),
            localizedPriceMap
        )
        return localizedPrices
    }

    private fun Map<String, AndroidProductOffer?>.mapPrices(): Map<String, LocalizedPriceData> {
        // Entries whose offer is null, or whose factory result is null, are dropped rather than
        // encoded as null.
        return this
            .mapNotNull { entry ->
                val localizedPrice = entry.value?.let { androidProductOffer ->
                    LocalizedPriceFactory.create(
                        productDetail = androidProductOffer.productDetails,
                        basePlanId = androidProductOffer.basePlanId,
                        offerToken = androidProductOffer.offerId
                    )
                }
                localizedPrice?.let { entry.key to it }
            }
            .toMap()
    }

    private fun buildTraits(triggerEntity: PaywallTriggerEntity, trigger: String): String {
        val userContext =
            HeliumPaywallTriggersService.instance.identityService.buildUserContext(context)
        // The trigger name is passed as the paywall name in the payload.
        val paywallContext = PaywallEventPayload.instance.buildPaywallPayload(
            heliumUserContext = userContext,
            paywallName = trigger,
            paywallProductIds = triggerEntity.products
        )

        // Add custom traits if provided
        val allTraits = if (customTraits != null) {
            // The custom traits are nested as one JSON object under customPaywallTraits, replacing
            // any payload entry with that key.
            paywallContext + ("customPaywallTraits" to JsonObject(customTraits!!))
        } else {
            paywallContext
        }

        // Values may be null, so the serializer writes JSON null for them.
        val traitsContent = Json.encodeToString(
            MapSerializer(
                keySerializer = String.serializer(),
                valueSerializer = JsonElement.serializer().nullable
            ),
            allTraits
        )
        return traitsContent
    }

    private fun trackLoadEvent(
        triggerName: String,
        paywallName: String?,
        viewType: PaywallViewType,
        loadTimeTakenInMs: Long?,
        loadingBudgetInMs: Long,
        unavailableReason: PaywallUnavailableReason?,
    ) {
        // The timestamp is taken when the event is built, after prices and traits are ready; a
        // missing template name is sent as unknown.
        val openEvent = PaywallOpenEvent(
            timestamp = System.currentTimeMillis(),
            triggerName = triggerName,
            paywallName = paywallName ?: "unknown",
            trackLoads = trackLoads,
            viewType = viewType,
            loadTimeTakenMS = loadTimeTakenInMs,
            loadingBudgetAtCallMs = loadingBudgetInMs,
            paywallUnavailableReason = unavailableReason?.rawValue
        )

        eventListener.onEvent(openEvent)
    }

}
