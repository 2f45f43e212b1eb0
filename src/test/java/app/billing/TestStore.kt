package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.*

/**
 * Test-only Play Store: a BillingClient that answers as a connected store, put into the
 * BillingManager singleton in place of the real client (which, with no Play Store on the
 * Robolectric host, answers unavailable). launchCodes are the answers to successive launches;
 * shortly after an OK launch the store delivers the next of updateCodes (OK with [purchased] when
 * none is left) through the manager's purchase listener.
 */
class TestStore(private val relay: PurchasesUpdatedListener) : BillingClient() {
    val launchCodes = ArrayDeque<Int>()
    val updateCodes = ArrayDeque<Int>()
    var launches = 0
    var purchased: List<Purchase> = emptyList()
    val owned = mutableMapOf<String, List<Purchase>>()
    val details = mutableListOf<ProductDetails>()
    val acknowledged = mutableListOf<String>()
    val consumed = mutableListOf<String>()

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(result(0))
    override fun endConnection() {}
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launches++
        val code = launchCodes.removeFirstOrNull() ?: 0
        // Like the store, the purchase arrives after the launch has returned.
        if (code == 0) (updateCodes.removeFirstOrNull() ?: 0).let { update ->
            Thread { Thread.sleep(100); relay.onPurchasesUpdated(result(update), purchased.takeIf { update == 0 }) }.start()
        }
        return result(code)
    }
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val type = QueryPurchasesParams::class.java.declaredFields.first { it.type == String::class.java }
            .apply { isAccessible = true }.get(params) as String
        listener.onQueryPurchasesResponse(result(0), owned[type].orEmpty())
    }
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(result(0), QueryProductDetailsResult.create(details, emptyList()))
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(result(0))
    }
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        consumed += params.purchaseToken
        listener.onConsumeResponse(result(0), params.purchaseToken)
    }
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
        listener.onBillingConfigResponse(result(0), null)
    override fun isFeatureSupported(feature: String) = result(0)
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = result(0)
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = result(0)
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = result(0)
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) {}
    override fun createBillingProgramReportingDetailsAsync(p: BillingProgramReportingDetailsParams, l: BillingProgramReportingDetailsListener) {}
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) {}
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) {}
    override fun isBillingProgramAvailableAsync(p: Int, l: BillingProgramAvailabilityListener) {}
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) {}
    override fun launchExternalLink(a: Activity, p: LaunchExternalLinkParams, l: LaunchExternalLinkResponseListener) {}

    companion object {
        fun result(code: Int, message: String = "") = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        /** Puts a fresh TestStore into the BillingManager singleton for [context]. */
        fun install(context: Context): TestStore {
            val manager = BillingManager.getInstance(context)
            val store = TestStore(PurchaseRelay(manager))
            BillingManager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(manager, store)
            return store
        }

        /** The activity as the SDK's ActivityProvider hands it on. */
        fun provider(activity: Activity) = app.paywall.ActivityProvider.forActivity(activity)

        /** The purchase listener of the BillingManager singleton, as the store calls it. */
        fun installed(context: Context) = PurchaseRelay(BillingManager.getInstance(context))

        /** Drops the BillingManager singleton, so the next one is built on the real client. */
        fun reset() {
            BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }

        fun purchase(productId: String, token: String, orderId: String = "GPA.$token", acknowledged: Boolean = false, time: Long = System.currentTimeMillis()) =
            Purchase("""{"orderId":"$orderId","packageName":"com.lorreria.lorreria","productIds":["$productId"],"purchaseTime":$time,"purchaseState":0,"purchaseToken":"$token","quantity":1,"acknowledged":$acknowledged,"autoRenewing":true}""", "sig")

        fun subscription(productId: String, vararg basePlans: String): ProductDetails = details(
            """{"productId":"$productId","type":"subs","title":"t","name":"n","description":"d","subscriptionOfferDetails":[""" +
                basePlans.joinToString(",") { """{"basePlanId":"$it","offerIdToken":"token-$it","offerTags":[],"pricingPhases":[{"priceAmountMicros":999000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}0.99","billingPeriod":"P1M","recurrenceMode":1}]}""" } + "]}")

        private fun details(json: String): ProductDetails =
            ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }
}
