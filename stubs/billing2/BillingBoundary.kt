// Stand-in for the billing part's billing2 classes (src/leftout/java/billing2, being joined in
// parallel): only what the paywall core calls, answering as an unpaid user with no store products.
// Delete this file when the billing part's classes land.
package billing2

import android.content.Context
import app.paywall.PurchaseResult
import vd.x

interface PurchaseController {
    suspend fun fetchProducts(): Boolean

    suspend fun makePurchase(productDetails: x, offerToken: String, accountId: String): PurchaseResult

    fun getConnectionStatus(): String
}

class PurchaseManager(
    private val components: () -> Any?,
    private val context: Context,
    private val logger: logging.Logger,
    private val productIds: List<String>,
) : PurchaseController {
    override suspend fun fetchProducts(): Boolean = false

    override suspend fun makePurchase(productDetails: x, offerToken: String, accountId: String): PurchaseResult =
        PurchaseResult.Failure(IllegalStateException("Purchases are not available"))

    override fun getConnectionStatus(): String = "disconnected"
}

class BillingManager private constructor() {
    suspend fun queryStoreCountryCode(): String? = null

    suspend fun queryProducts(productIds: List<String>): Map<String, Any> = emptyMap()

    suspend fun queryOwnedProductIds(): Set<String> = emptySet()

    companion object {
        private val instance = BillingManager()

        fun getInstance(context: Context): BillingManager = instance
    }
}
