/*
 * Resolves hostnames through the system resolver and caches each result for 30 minutes, measured
 * with the monotonic clock. On a cache hit it rotates the stored address list by one, moving the
 * first address to the end, so successive lookups hand out the addresses in round-robin order.
 * Expired or empty entries are resolved again and replaced.
 */
package app.network

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import app.bridge3.Dns
import xk0.TimeProvider

internal class CachingDns(
    private val timeProvider: TimeProvider,
) : Dns {
    private val ttl: Duration = DEFAULT_TTL
    /**
     * Entries are keyed by hostname, and each entry's address list is guarded by synchronizing on
     * the list itself.
     */
    private val cache = ConcurrentHashMap<String, ResolvedHost>()

    override fun lookup(hostname: String): List<InetAddress> {
        // domain should exists on cache and ttl not reached and the address list is not empty,
        // if there is no address of stored domain, delete and recreate.
        val resolvedHostFromCache = cache[hostname]
        // For example, an entry resolved 31 minutes earlier fails the TTL check and is resolved
        // again.
        return if (resolvedHostFromCache != null &&
            (getCurrentTime() - resolvedHostFromCache.resolutionTimestamp).nanoseconds < ttl &&
            resolvedHostFromCache.addresses.isNotEmpty()
        ) {
            // synchronization prevents multiple reads and multiple shifts to occur in the address list.
            // the lock ensures multiple readers and multiple writers on address list.
            synchronized(resolvedHostFromCache.addresses) {
                // For example, a rotation turns [A, B, C] into [B, C, A], so this call returns B
                // first.
                val nextAddressToReturn = resolvedHostFromCache.addresses.removeFirstOrNull()
                if (nextAddressToReturn != null) resolvedHostFromCache.addresses.add(nextAddressToReturn)
            }
            // The snapshot is taken under the lock, so the caller gets a copy that later rotations
            // cannot change.
            synchronized(resolvedHostFromCache.addresses) { resolvedHostFromCache.addresses.toList() }
        } else {
            val hostAddresses = try {
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                    initCause(e)
                }
            }
            // The addresses are copied into a new ArrayList, so later rotations of the cached list
            // never touch the list returned here; the first cache hit starts the rotation.
            cache[hostname] = ResolvedHost(hostname, ArrayList(hostAddresses), getCurrentTime())
            // the returned list is a copy of the resolved addresses.
            synchronized(hostAddresses) {
                hostAddresses.toList()
            }
        }
    }

    /**
     * Returns the current monotonic time in nanoseconds.
     */
    private fun getCurrentTime(): Long {
        return System.nanoTime()
    }
    companion object {
        /**
         * The cache refresh time.
         */
        private val DEFAULT_TTL = 30.minutes
    }
}
