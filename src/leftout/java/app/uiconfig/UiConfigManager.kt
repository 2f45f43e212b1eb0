/*
 * Serves a UiConfig to callers, first from an in-memory cache keyed by transaction id, otherwise
 * by fetching the ui_config topic through the injected LoadRequest. getUiConfig is the entry
 * point; it falls back to fetchRemoteUiConfig and, when that yields null, to resolveUiConfig,
 * which only logs and picks a Mode. As a FetchListener, primary notifications launch syncTopic on
 * a background IO scope to fill the cache, and secondary ones evict an entry. All paths share the
 * one cache, so syncTopic never refetches a transaction id already stored there.
 */
package app.uiconfig

import app.conversation5.CoroutineTaskLambda
import com.facebook.imagepipeline.nativecode.Q
import common.LogLevel
import common.ResultScope
import common.UiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogConfig
import logging.LogHolder
import remoteconfig.FetchListener
import remoteconfig.LoadRequest
import remoteconfig.PresentationState
import remoteconfig.SyncScope
import remoteconfig.TopicParts
import remoteconfig.UiConfigCache
import util.HashUtils

/**
 * Resolves the [UiConfig] from the ui_config topic and caches it per transaction id.
 */
class UiConfigManager(
    private val manager: LoadRequest,
) : FetchListener {

    /**
     * SupervisorJob keeps one failed background sync from cancelling the other syncs launched on
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Resolved UI configs keyed by transaction id.
    private val cache = UiConfigCache()

    /**
     * Returns a FoundUiConfig when a config is available, otherwise a Mode; Mode.SECOND is
     * returned when the call made with UiConfigKeySupplier gives null.
     */
    suspend fun getUiConfig(): StateToken {
        // Fast path: a UI config is already cached for the current transaction id.
        cache[manager.transactionId.get()]?.let { return FoundUiConfig(it) }

        // Slow path: fetch and resolve the topic for the transaction id handed in by Q.
        return manager.Q(UiConfigKeySupplier) { transactionId ->
            fetchRemoteUiConfig()?.also { u ->
                // Only cache if the manager's transaction id still matches the one being resolved.
                if (manager.transactionId.get() == transactionId) cache.put(transactionId, u)
            }?.let<UiConfig, StateToken> { FoundUiConfig(it) }
                ?: resolveUiConfig()
        } ?: Mode.SECOND
    }

    // Refreshes the UI config for the given transaction id in the background.
    override fun onPrimary(i: Int) {
        // The sync runs detached, so this callback returns before the cache is updated.
        scope.launch { syncTopic(i) }
    }

    // Drops the cached UI config for the given transaction id.
    override fun onSecondary(topicTransactionId: Int) {
        cache.remove(topicTransactionId)
    }

    /**
     * Unwraps getUiConfig, giving null for every Mode result.
     */
    suspend fun loadUiConfig(): UiConfig? {
        return (getUiConfig() as? FoundUiConfig)?.uiConfig
    }

    // Refetches the topic set only when the first one is present but carries no UiConfig part.
    // Returns null when the resolved topic has nothing to fold into a UiConfig.
    suspend fun fetchRemoteUiConfig(): UiConfig? {
        // Remote config is disabled for this SDK configuration.
        if (!manager.remoteConfigEnabled) return null

        // Example: a first read holding only "app" is used directly; an empty map leads to the
        // second read; null skips the second read and makes the function return null.
        val cached = withContext(
            manager.dispatcher,
            PresentationState(manager, SyncScope.UiConfig, null, 1),
        )
        val response = cached?.takeIf(::hasTopic)
            ?: cached?.let {
                withContext(
                    manager.dispatcher,
                    PresentationState(manager, SyncScope.UiConfig, null, 0),
                )
            }

        // Only a response holding at least one TOPICS key reaches the final CoroutineTaskLambda
        // step, and that step's result, which may be null, is returned as is.
        return response.takeIf(::hasTopic)?.let {
            withContext(
                manager.dispatcher,
                CoroutineTaskLambda(manager, SyncScope.UiConfig, TOPICS, ResultScope(5, SyncScope.UiConfig), null, 13),
            )
        }
    }

    /**
     * True when the map is non-null and holds at least one TOPICS key; a map with only
     * "variable_config" passes.
     */
    private fun hasTopic(map: TopicParts?): Boolean = map != null && TOPICS.any { map.containsKey(it) }

    // No UiConfig could be resolved: log which ui_config parts the topic carries
    // and report whether any of them were present.
    suspend fun resolveUiConfig(): StateToken {
        // Same guard as in fetchRemoteUiConfig, but here it logs an error and maps to Mode.THIRD.
        if (!manager.remoteConfigEnabled) {
            LogHolder.logger.logError("ui_config is unavailable: remote config is disabled for this SDK configuration.", null)
            return Mode.THIRD
        }
        // Reads the topic again only to report which parts exist; a null source counts as holding
        // no parts.
        val source = manager.loadTopic(SyncScope.UiConfig)
        val present = mutableListOf<String>()
        for (key in TOPICS) if (source != null && source.containsKey(key)) present.add(key)

        // No TOPICS key at all, including an absent topic, yields Mode.FIRST; any key present
        // falls through to Mode.THIRD.
        if (present.isEmpty()) {
            val level = LogLevel.VERBOSE
            val logger = LogHolder.logger
            // The message is built only when the configured level admits VERBOSE, so the string
            // work is skipped otherwise.
            if (LogConfig.logLevel <= level) {
                val reason = if (source == null) "is absent" else "carries no ui_config part"
                logger.log(
                    HashUtils.formatTag(level, StringBuilder("[Purchases] - ")),
                    "The ui_config topic $reason; nothing to resolve.",
                )
            }
            return Mode.FIRST
        }
        val level = LogLevel.VERBOSE
        val logger = LogHolder.logger
        if (LogConfig.logLevel <= level) {
            // Example: with only "app" and "localizations" present, this reports 2 of 4 part(s)
            // [app, localizations].
            logger.log(
                HashUtils.formatTag(level, StringBuilder("[Purchases] - ")),
                "The ui_config topic carries ${present.size} of ${TOPICS.size} part(s) $present, but they could not be resolved into a UiConfig.",
            )
        }
        return Mode.THIRD
    }

    /**
     * Returns early when the id is already cached or the topic is absent, so an existing entry is
     * never overwritten here.
     */
    suspend fun syncTopic(transactionId: Int) {
        if (transactionId in cache) return
        if (manager.loadTopic(SyncScope.UiConfig) == null) return
        val u = fetchRemoteUiConfig()
        // A null fetch removes the id instead of storing null.
        if (u == null) cache.remove(transactionId) else cache.put(transactionId, u)
    }

    fun scheduleTopicRetry(topicTransactionId: Int) {
        // Same background launch as onPrimary, available to callers outside the listener
        // callbacks.
        scope.launch { syncTopic(topicTransactionId) }
    }

    /**
     * The order of TOPICS sets the order of names in the resolveUiConfig log.
     */
    companion object {
        // Topic parts that may feed UiConfig fields.
        val TOPICS = listOf("app", "localizations", "variable_config", "custom_variables")
    }
}
