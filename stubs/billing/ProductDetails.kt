// The tree's name for Play Billing's ProductDetails (com.android.billingclient:billing).
package billing

typealias ProductDetails = com.android.billingclient.api.ProductDetails
