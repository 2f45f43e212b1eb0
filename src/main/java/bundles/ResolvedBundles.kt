/*
 * The bundles of one config fetch, by bundle id, with the fetch's metrics.
 */
package bundles

import app.paywall.config.BundlePayload
import app.paywall.config.FetchMetrics

data class ResolvedBundles(val metrics: FetchMetrics, val bundles: Map<String, BundlePayload>)
