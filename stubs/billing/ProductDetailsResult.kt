// The tree's name for Play Billing's ProductDetailsResult (com.android.billingclient:billing-ktx).
package billing

typealias ProductDetailsResult = com.android.billingclient.api.ProductDetailsResult
