package app.billing

import billing.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Data class to hold both the billing result and the list of purchases.
 */
data class QueryPurchasesResult(
    val billingResult: BillingResult?,
    val purchasesList: List<Purchase>
)
