/*
 * Sealed base of a purchase flow's outcomes (Purchased, UserCancelled, AlreadyInProgress,
 * Failure); it adds no members.
 */
package app.billing

sealed class PurchaseStoreBase
