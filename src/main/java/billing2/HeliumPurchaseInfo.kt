/*
 * The name under which the purchase flow's callers know PurchaseInfo.
 */
package billing2

typealias HeliumPurchaseInfo = PurchaseInfo
