/*
 * Outcome of acknowledging or consuming a purchase: the store answered with any other code.
 */
package app.billing

object BlockStyleNone : PurchaseCacheBase()
