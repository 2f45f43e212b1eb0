/*
 * Records localized price loading time in milliseconds and whether it succeeded.
 */
package app.paywall

data class ProductsLoadingResult(
    val localizedPriceTimeMS: Long?,
    val localizedPriceSuccess: Boolean?
)
