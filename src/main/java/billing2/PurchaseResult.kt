/*
 * A two-state outcome, Success or Failure, carrying no further details.
 */
package billing2

internal sealed class PurchaseResult {
    data object Success : PurchaseResult()
    data object Failure : PurchaseResult()
}
