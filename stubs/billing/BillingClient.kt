// The tree's name for Play Billing's BillingClient (com.android.billingclient:billing).
package billing

typealias BillingClient = com.android.billingclient.api.BillingClient
