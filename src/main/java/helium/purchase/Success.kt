package helium.purchase

/**
 * The product was found.
 */
data class Success(val product: HeliumAndroidProduct) : ProductLookupResult()
