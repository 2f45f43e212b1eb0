/*
 * Holds, in serializable form, what is stored locally for one transaction: its token, receipt
 * info, how purchases are completed, and optional paywall and workflow context that default to
 * null.
 */
package data.serializers

import com.revenuecat.purchases.PurchasesAreCompletedBy
import kotlinx.serialization.Serializable
import app.paywall.events.PaywallPostReceiptData
import receipts.ReceiptInfo

@Serializable
internal data class LocalTransactionMetadata(
    val token: String,
    val receiptInfo: ReceiptInfo,
    val paywallPostReceiptData: PaywallPostReceiptData? = null,
    val purchasesAreCompletedBy: PurchasesAreCompletedBy,
    val workflowMetadata: WorkflowMetadata? = null,
)
