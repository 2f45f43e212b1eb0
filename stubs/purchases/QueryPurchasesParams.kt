// The tree's name for Play Billing's QueryPurchasesParams.
package purchases

typealias QueryPurchasesParams = com.android.billingclient.api.QueryPurchasesParams
