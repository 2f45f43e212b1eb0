// The tree's name for Play Billing's PurchasesResult (com.android.billingclient:billing-ktx).
package billing

typealias PurchasesResult = com.android.billingclient.api.PurchasesResult
