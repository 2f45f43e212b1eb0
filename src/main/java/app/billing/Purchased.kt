/*
 * Success outcome that holds the delivered purchases as a mutable list.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class Purchased(
    val purchases: ArrayList<Purchase>
) : PurchaseStoreBase()
