// The tree's name for Play Billing's BillingFlowParams (com.android.billingclient:billing).
package billing

typealias BillingFlowParams = com.android.billingclient.api.BillingFlowParams
