/*
 * Pairs a possibly null billing result with the purchases the query returned.
 */
package billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class QueryPurchasesResult(
    val billingResult: BillingResult?,
    val purchasesList: List<Purchase>,
)
