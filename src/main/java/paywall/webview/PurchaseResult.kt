package paywall.webview

/**
 * Result of a purchase operation.
 */
sealed class PurchaseResult {
    /**
     * Purchase was successful
     */
    object Purchased : PurchaseResult()

    /**
     * Restore was successful
     */
    object Restored : PurchaseResult()

    /**
     * Purchase was cancelled
     */
    object  Cancelled : PurchaseResult()

    /**
     * Purchase is pending
     */
    object  Pending : PurchaseResult()

    /**
     * Purchase failed
     */
    object  Failed : PurchaseResult()
}
