/*
 * The config repository's collaborators: where connectivity, triggers and fallbacks come from, and
 * the reason a result came from the fallback rather than the network.
 */
package app.paywall.config

interface NetworkConnectivity {
    suspend fun isNetworkAvailable(): Boolean
}

interface PaywallTriggerRepository {
    fun findByTrigger(trigger: String): PaywallTriggerEntity?

    fun findByUuid(uuid: String): PaywallTriggerEntity?

    fun findRemoteByTrigger(trigger: String): PaywallTriggerEntity?

    fun findLocalByTrigger(trigger: String): PaywallTriggerEntity?

    fun setRemoteEntities(items: List<PaywallTriggerEntity>)

    fun setLocalEntities(items: List<PaywallTriggerEntity>)

    fun getAllTriggers(): List<String>
}

data class FallbackResult(val reason: String)
