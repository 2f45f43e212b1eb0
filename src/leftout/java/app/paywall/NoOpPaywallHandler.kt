/*
 * Stands in for the identity, repository and placement services by doing nothing: every fetch or
 * refresh reports false and every placement lookup returns null.
 */
package app.paywall

import app.experiment.ExperimentInfo

object NoOpPaywallHandler : AnalyticsIdentityManager, PaywallRepository, PlacementProvider {
    override suspend fun fetchState(): Boolean = false
    override suspend fun fetchPlacement(trigger: String?): ExperimentInfo? = null
    override suspend fun refresh(forceRefresh: Boolean): Boolean = false
    override fun getPlacement(trigger: String): ExperimentInfo? = null
}
