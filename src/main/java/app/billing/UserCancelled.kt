/*
 * The user cancelled the purchase in the store's flow.
 */
package app.billing

object UserCancelled : PurchaseStoreBase()
