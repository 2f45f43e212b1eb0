/*
 * Holds trace settings, an optional custom endpoint URL and an event mapper, with value equality;
 * network info is fixed on, so it is left out of equals but still folded into the hash.
 */
package app.runtime2

import app.media.PaywallHost

class TraceConfiguration(
    val customEndpointUrl: String?,
    val eventMapper: PaywallHost
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is TraceConfiguration &&
            customEndpointUrl == other.customEndpointUrl &&
            eventMapper == other.eventMapper
    }

    override fun hashCode(): Int {
        val urlHash = (customEndpointUrl?.hashCode() ?: 0) * 31
        val mapperHash = (eventMapper.hashCode() + urlHash) * 31
        // Network info is always enabled
        return true.hashCode() + mapperHash
    }

    override fun toString(): String {
        return "TraceConfiguration(customEndpointUrl=$customEndpointUrl, eventMapper=$eventMapper, networkInfoEnabled=true)"
    }
}
