/*
 * Changes the behaviour of a size-bounded store through an integer kind set by the constructor.
 * Each overridden hook checks the kind and uses the base behaviour for the other kind. Kind 1 is
 * built with a maximum size of 20. On a miss it loads a config row from the manager's database,
 * and it answers from the manager's own config cache.
 */
package app.storage

import app.cache.CacheLock
import app.cache.EntryMap
import app.cache.LruStore
import app.checks.Checks
import app.measurement.ConfigManager
import app.measurement.MeasurementHost
import app.measurement.ServiceHost
import app.memory.SecondaryCache
import app.memory.StrongCache
import com.google.android.gms.internal.measurement.r6_2

// Kind 0 hands removed entries to a secondary cache; kind 1 loads configs from the database on a miss.
class EntryCache : LruStore {
    val kind: Int
    val owner: Any?

    constructor(manager: ConfigManager) : super(20) {
        this.kind = 1
        this.owner = manager
    }

    /**
     * For this kind the maximum is measured in the units returned by sizeOf, which here is each
     * entry's own size field.
     */
    constructor(maxSize: Int, memory: StrongCache) : super(maxSize) {
        this.kind = 0
        this.owner = memory
    }

    override fun create(key: Any?): Any? {
        when (kind) {
            1 -> {
                // An empty app id fails this check before any database work; the id is checked
                // again after the worker-thread check.
                val appId = key as String
                Checks.checkNotEmpty(appId)
                val manager = owner as ConfigManager
                manager.checkWorkerThread()
                Checks.checkNotEmpty(appId)
                val database = manager.service.database
                ServiceHost.checkInitialized(database)
                val row = database.queryConfig(appId)
                val config: r6_2?
                if (row == null) {
                    config = null
                } else {
                    val logger = (manager.host as MeasurementHost).logger
                    MeasurementHost.ensureReady(logger)
                    logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
                    // The parsed config is stored in the manager first and then read back from the
                    // manager's config cache, so the value returned is whatever that cache holds
                    // for the id.
                    manager.putConfig(appId, manager.parseConfig(appId, row.data as ByteArray))
                    val cache = manager.configCache
                    // The entries are copied under the cache's lock, and the lookup then runs on
                    // that copy outside the lock.
                    val map = synchronized(cache.lock as CacheLock) {
                        val entries = (cache.map as EntryMap).backing.entries
                        val snapshot = LinkedHashMap<Any?, Any?>(entries.size)
                        for (entry in entries) {
                            snapshot[entry.key] = entry.value
                        }
                        snapshot
                    }
                    config = map[appId] as r6_2?
                }
                return config
            }
            else -> return super.create(key)
        }
    }

    override fun sizeOf(key: Any?, value: Any?): Int {
        return when (kind) {
            0 -> (value as CacheEntry).size
            else -> super.sizeOf(key, value)
        }
    }

    /**
     * For kind 0, each removed entry's bitmap, extras and size go to the strong cache's fallback,
     * so the entry moves to the secondary cache instead of being dropped.
     */
    override fun onRemoved(key: Any?, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> {
                val cacheKey = key as Key
                val entry = oldValue as CacheEntry
                ((owner as StrongCache).fallback as SecondaryCache).put(cacheKey, entry.bitmap, entry.extras, entry.size)
            }
            else -> super.onRemoved(key, oldValue, newValue)
        }
    }
}
