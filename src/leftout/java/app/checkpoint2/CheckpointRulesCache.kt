/*
 * Keeps checkpoint rules in memory, one map per rule set id, filled by background coroutines.
 * onPrimary and refresh launch warmCache. warmCache loads the item list, fetches the blobs of
 * prefetch items concurrently, decodes each blob with mapper kind 0 and stores a map from key to
 * response. onSecondary drops an id's entry.
 */
package app.checkpoint2

import common.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logformat.LogTags
import logging.LogConfig
import logging.LogHolder
import remoteconfig.ConfigItems
import remoteconfig.FetchListener
import remoteconfig.LoadRequest
import remoteconfig.RuleCache
import remoteconfig.SyncScope

/**
 * In-memory cache of the checkpoint rules of all remote config items marked for prefetch,
 * stored per rule set id.
 */
class CheckpointRulesCache(val manager: LoadRequest) : FetchListener {
    /**
     * SupervisorJob keeps one failed warm-up from cancelling the others launched on this scope.
     * All of this work runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val cache = RuleCache()

    // Warms the cache for the given rule set in the background.
    override fun onPrimary(ruleSetId: Int) {
        scope.launch {
            warmCache(ruleSetId)
        }
    }

    // Drops the cached rules of the given rule set.
    override fun onSecondary(ruleSetId: Int) {
        cache.remove(ruleSetId)
    }

    /**
     * refresh does nothing for an id that is already cached, because warmCache returns early.
     */
    fun refresh(ruleSetId: Int) {
        scope.launch {
            warmCache(ruleSetId)
        }
    }

    suspend fun warmCache(ruleSetId: Int) {
        if (cache.contains(ruleSetId)) {
            return
        }
        val syncResult =
            manager.load(SyncScope.CheckpointRules) as ConfigItems?
                ?: return
        val prefetchKeys = syncResult.items
            .filterValues { it.prefetch }
        // coroutineScope waits for every fetch. A missing blob or one that fails to parse is
        // dropped, so three prefetch keys with one bad blob store two entries.
        val rules = coroutineScope {
            prefetchKeys.keys.map { key ->
                async {
                    key to (manager.fetchBlob(key)?.let { RemoteConfigBlobMapper(key, 0).invoke(it) } as CheckpointResponse?)
                }
            }.awaitAll()
        }.mapNotNull { (key, rule) ->
            if (rule != null) key to rule else null
        }.toMap()

        val level = LogLevel.VERBOSE
        if (LogConfig.logLevel <= level) {
            LogHolder.handler.log(
                LogTags.tagFor(level, StringBuilder("[Purchases] - ")),
                "Warmed checkpoint rules cache: ${rules.size} of ${prefetchKeys.size} prefetch checkpoint(s).",
            )
        }

        // The map is stored even when it is empty, for example when no item is marked prefetch.
        cache.put(ruleSetId, rules)
    }
}
