/*
 * Carries the results of a successful config fetch: organization and config IDs, items, analytics
 * settings, an optional fallback, products with their loading result, metrics and an optional
 * customer ID.
 */
package app.config

import app.paywall.ProductsLoadingResult

data class ConfigSuccess(
    val organizationID: String,
    val fetchedConfigID: String,
    val items: List<GlobalItem>,
    val analyticsEntity: SegmentConfig,
    val fallbackResult: ConfigFallback?,
    val allProducts: List<Product>,
    val productsLoadingResult: ProductsLoadingResult?,
    val metrics: ConfigMetrics,
    val stripeCustomerId: String?,
) : ConfigResult() {
    /**
     * Replaces the default class-name label with Success and lists every field in declaration
     * order, matching how FetchFailure prints as Failure.
     */
    override fun toString(): String =
        "Success(organizationID=$organizationID, fetchedConfigID=$fetchedConfigID, items=$items, " +
            "analyticsEntity=$analyticsEntity, fallbackResult=$fallbackResult, allProducts=$allProducts, " +
            "productsLoadingResult=$productsLoadingResult, metrics=$metrics, stripeCustomerId=$stripeCustomerId)"
}
