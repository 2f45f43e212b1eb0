/*
 * Pairs a billing result with the consumed purchase token, which may be null.
 */
package billing

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)
