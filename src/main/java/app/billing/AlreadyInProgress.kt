/*
 * A purchase flow was already running, so no second one was launched.
 */
package app.billing

object AlreadyInProgress : PurchaseStoreBase()
