// The tree's name for Play Billing's BillingResult (com.android.billingclient:billing).
package billing

typealias BillingResult = com.android.billingclient.api.BillingResult
