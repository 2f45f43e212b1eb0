/*
 * Models the two outcomes of a config fetch, each carrying its ConfigMetrics. Success holds the
 * fetched identifiers, trigger entities, analytics, fallback and product data; Failure wraps the
 * exception that ended the fetch.
 */
package app.paywall.config

import app.config.AnalyticsEntity
import app.paywall.ProductsLoadingResult

/**
 * metrics is open so each subclass can declare it as its own constructor property and pass it up.
 */
sealed class FetchResult(open val metrics: ConfigMetrics) {
    data class Success(
        val organizationID: String,
        val fetchedConfigID: String,
        val items: List<PaywallTriggerEntity>,
        val analyticsEntity: AnalyticsEntity,
        val fallbackResult: FallbackResult?,
        val allProducts: List<String>,
        val productsLoadingResult: ProductsLoadingResult?,
        override val metrics: ConfigMetrics,
        val stripeCustomerId: String? = null
    ) : FetchResult(metrics)

    data class Failure(
        val error: Exception,
        override val metrics: ConfigMetrics
    ) : FetchResult(metrics)
}
