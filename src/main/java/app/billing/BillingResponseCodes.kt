/*
 * Classifies Google Play Billing response codes as retryable or not. A fixed set holds the
 * transient codes, and isRetryableResponseCode is a membership test against that set. Codes
 * missing from the set, including unknown values, count as non-retryable.
 */
package app.billing

import com.android.billingclient.api.BillingClient

/**
 * Utility object for handling Google Play Billing response codes.
 */
object BillingResponseCodes {
    
    /**
     * Set of response codes that indicate a retryable or transient condition.
     * These codes suggest that the same request might succeed if attempted again.
     * 
     * Errors considered retryable:
     * - BillingClient.BillingResponseCode.SERVICE_DISCONNECTED (-1): Transient service interruption
     * - BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE (2): Temporary service unavailability
     * - BillingClient.BillingResponseCode.ERROR (6): Generic internal/transient error
     * - BillingClient.BillingResponseCode.NETWORK_ERROR (12): Network connectivity issues
     * 
     * Errors considered non-retryable (therefore not included):
     * - BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED (-2)
     * - BillingClient.BillingResponseCode.BILLING_UNAVAILABLE (3)
     * - BillingClient.BillingResponseCode.ITEM_UNAVAILABLE (4)
     * - BillingClient.BillingResponseCode.DEVELOPER_ERROR (5)
     * - BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED (7)
     * - BillingClient.BillingResponseCode.ITEM_NOT_OWNED (8)
     * - BillingClient.BillingResponseCode.USER_CANCELED (1)
     */
    val retryableResponseCodes = setOf(
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.ERROR,
        BillingClient.BillingResponseCode.NETWORK_ERROR
    )
    
    /**
     * Checks if a given response code indicates a retryable condition.
     */
    fun isRetryableResponseCode(responseCode: Int): Boolean {
        // For example, NETWORK_ERROR (12) returns true, while DEVELOPER_ERROR (5) or any
        // unrecognized integer returns false.
        return responseCode in retryableResponseCodes
    }
    
}
