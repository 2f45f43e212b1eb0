// The tree's name for Play Billing's AcknowledgePurchaseParams.
package crashlytics

typealias LocaleTagFilter = com.android.billingclient.api.AcknowledgePurchaseParams
