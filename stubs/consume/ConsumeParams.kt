// The tree's name for Play Billing's ConsumeParams.
package consume

typealias ConsumeParams = com.android.billingclient.api.ConsumeParams
