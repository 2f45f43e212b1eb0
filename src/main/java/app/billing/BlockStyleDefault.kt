/*
 * Outcome of acknowledging or consuming a purchase: the store answered OK.
 */
package app.billing

object BlockStyleDefault : PurchaseCacheBase()
