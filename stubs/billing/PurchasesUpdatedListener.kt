// The tree's name for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing).
package billing

typealias PurchasesUpdatedListener = com.android.billingclient.api.PurchasesUpdatedListener
