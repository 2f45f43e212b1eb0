package helium.purchase

/**
 * The product ID was not found.
 */
data class NotFound(val reason: String) : ProductLookupResult()
