/*
 * Fetches SDK settings for a fetch id, parses the "diagnostics" entry and passes changes to the
 * listener's diagnostics controller. onPrimary starts a fetch-and-apply coroutine on an IO scope.
 * onSecondary invalidates an id in the cache so that fetches for it stop early. refreshSettings
 * only fetches and caches. A result is kept only while its id is still the loader's latest, and it
 * is applied only if its id is not older than the last applied one.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import kz.LogConfig
import kz.LogHolder
import remoteconfig.ConfigEntry
import remoteconfig.FetchListener
import remoteconfig.HandleMessageContinuation
import remoteconfig.LoadRequest
import remoteconfig.SyncScope
import wg.HashUtils
import zy.BillingClient
import zy.LogLevel
import zy.SettingsJson

internal class SettingsManager(private val manager: LoadRequest) : FetchListener {

    /**
     * The most recently applied [Patterns].
     * Stored together with the corresponding `fetchId` to determine staleness.
     */
    private var cachedSettings: Pair<Int, Patterns>? = null
    private val cache = HandleMessageContinuation()
    private val lock = Any()
    /**
     * SupervisorJob keeps one failed fetch coroutine from cancelling the others launched on this
     * scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** A listener that is notified about new [Patterns] */
    @Volatile
    var listener: BillingClient? = null

    override fun onPrimary(fetchId: Int) {
        scope.launch { fetchAndApply(fetchId) }
    }

    override fun onSecondary(fetchId: Int) {
        // Invalidate the SDK settings cache for the given `fetchId`.
        cache.invalidate(fetchId)
    }

    /** Refresh SDK settings for the given `fetchId`. */
    fun refreshSettings(fetchId: Int) {
        scope.launch { fetchSettings(fetchId) }
    }

    /**
     * Fetch the [Patterns] for the given `fetchId` and store them in the cache for later use.
     */
    private suspend fun fetchSettings(fetchId: Int): Patterns? {
        // An id invalidated through onSecondary returns before any fetch, so nothing is cached or
        // applied for it.
        if (cache.isInvalidated(fetchId)) return null

        val success = withContext(manager.dispatcher) {
            manager.fetch(SyncScope.SdkSettings)
        }

        if (!success) return null

        val values = manager.load(SyncScope.SdkSettings)
        val entry = values?.get("default")

        val settings = parseSettings(entry)

        // Both checks must pass, or the result is dropped. For example, fetch 3 finishing after
        // latestFetchId has moved to 4 returns null.
        return if (manager.latestFetchId.get() == fetchId && cache.tryStore(fetchId, settings)) {
            settings
        } else null
    }

    /**
     * Fetches the [Patterns] for the given `fetchId` and applies them for the current [listener].
     */
    private suspend fun fetchAndApply(fetchId: Int) {
        val settings = fetchSettings(fetchId) ?: return
        // Settings fetched while no listener is set are cached but not applied.
        val activeListener = listener ?: return
        applySettings(fetchId, settings, activeListener)
    }

    /**
     * Applies the given [settings] to the state objects, if the `fetchId` is not older than the
     * one that generated the current [Patterns], if it exists.
     */
    private fun applySettings(fetchId: Int, settings: Patterns, listener: BillingClient) {
        val isNewerThanCurrent = synchronized(lock) {
            val cached = cachedSettings
            // Only an older id is rejected. With cached id 5, fetchId 4 gives false, while fetchId
            // 5 or 6 replaces the stored pair.
            if (cached != null && fetchId < cached.first) {
                false
            } else {
                cachedSettings = Pair(fetchId, settings)
                // This is true on the first apply, because null differs from any settings, or when
                // the new settings are not equal to the previous ones. Equal settings from a newer
                // id update the stored id without notifying anyone.
                cached?.second != settings
            }
        }

        if (isNewerThanCurrent) {
            val level = LogLevel.DEBUG
            val handler = LogHolder.handler
            // The debug message is only built when the configured log level admits DEBUG.
            if (LogConfig.logLevel <= level) {
                handler.debug(
                    HashUtils.buildTag(level, StringBuilder("[Purchases] - ")),
                    "SDK settings changed: $settings."
                )
            }
            listener.diagnosticsController?.update(isEnabled = settings.diagnostics?.enabled)
        }
    }

    private companion object {
        /** Parse the [Patterns] from the given [ConfigEntry]. */
        fun parseSettings(entry: ConfigEntry?): Patterns {
            // A missing entry or missing content yields Patterns.EMPTY rather than null.
            val content = entry?.content ?: return Patterns.EMPTY

            val diagnosticsJson = content["diagnostics"]

            val diagnostics = if (diagnosticsJson != null) {
                try {
                    SettingsJson.json.decodeFromJsonElement<DiagnosticsSettings?>(diagnosticsJson)
                } catch (error: IllegalArgumentException) {
                    LogHolder.handler.warn(
                        "Ignoring the 'diagnostics' SDK setting: it could not be parsed.",
                        error
                    )
                    // Unparsable diagnostics JSON is logged and treated as absent, so update later
                    // receives a null enabled value.
                    null
                }
            } else null

            return Patterns(
                diagnostics = diagnostics
            )
        }
    }
}
