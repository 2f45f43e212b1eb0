package helium.purchase

/**
 * The lookup failed with an error that might succeed on retry.
 */
data class RetryableError(val reason: String, val responseCode: Int) : ProductLookupResult()
