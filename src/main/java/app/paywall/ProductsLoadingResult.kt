/*
 * Records localized price loading time in milliseconds and whether it succeeded.
 */
package app.paywall

internal data class ProductsLoadingResult(
    val localizedPriceTimeMS: Long?,
    val localizedPriceSuccess: Boolean?
)
