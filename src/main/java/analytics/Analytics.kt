/*
 * Keeps one shared analytics instance and the data added to every event. `initialize` builds a
 * Segment client from the given write key and host, or the built-in client if that fails. It wraps
 * the client in `SegmentAnalytics` and identifies the user before marking analytics ready. Events
 * tracked before that point are held in `pendingEvents` under `lock`, then replayed in arrival
 * order. The `set*` methods replace `state` with copies, and the instance reads it through
 * `coreDataProvider` each time it builds an event. `reset` returns all of this to the
 * uninitialized state.
 */
package analytics

import android.content.Context
import paywall.event.TimedEvent
import app.experiment.ExperimentInfo
import app.paywall.config.PaywallTriggerEntity
import com.segment.analytics.kotlin.core.Configuration
import com.velnelia.paywall.core.analytics.AnalyticsStore
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import logging.Logger

/**
 * Implementations identify the current user, record timed events and push out anything they have
 * buffered.
 */
interface Analytics {
    fun identify()
    fun track(event: TimedEvent)
    fun flush()

    /** Starts sending what was tracked before; an instance that sends at once has nothing to do. */
    fun start() {}

    companion object AnalyticsManager {
        private var instance: Analytics? = null
        /**
         * Guarded by `lock`. It is false until `initialize` has identified the user, and false
         * again after `reset`; while false, `track` queues instead of sending.
         */
        private var ready = false

        /**
         * Set only when the client was built from these values. After a fallback it stays null, so
         * calling `initialize` again with the same key and host retries them.
         */
        private var credentials: AnalyticsCredentials? = null
        private data class AnalyticsCredentials(val writeKey: String, val host: String)

        /**
         * Each setter stores a modified copy rather than changing this object. Because the
         * provider lambda reads this field on every event, a setter call changes only events built
         * after it.
         */
        private var state: BaseAnalyticsData = BaseAnalyticsData.empty

        private val lock = Any()
        // Events tracked before initialization; replayed once analytics is ready
        private val pendingEvents = ArrayList<TimedEvent>()

        fun getInstance(): Analytics? = instance

        /**
         * Initialize analytics with the provided credentials and experiment info fetcher.
         * 
         * @param context Context
         * @param writeKey Segment write key
         * @param host Segment host
         * @param logger Logger instance
         * @param experimentInfoFetcher Function that takes a triggerName and returns ExperimentInfo?
         */
        fun initialize(
            context: Context,
            writeKey: String,
            host: String,
            logger: Logger = Logger.defaultLogger(),
            experimentInfoFetcher: (String) -> ExperimentInfo?,
        ) {
            val newCredentials = AnalyticsCredentials(writeKey, host)
            // The data class compares `writeKey` and `host` by value, so a repeat call keeps the
            // current instance and its queue untouched.
            if (newCredentials == credentials) {
                logger.info("Analytics already initialized with matching credentials, skipping")
                return
            }

            // Sends what the old client has buffered before it is replaced and no longer
            // reachable.
            instance?.flush()

            val segmentClient = createSegmentClient(context, writeKey, host)
            // Falls back to the built-in client when the given credentials cannot be used
            val client = segmentClient ?: createSecondHostClient(context)
            logger.debug("Going to initialize analytics")
            val analytics = SegmentAnalytics(
                appContext = context,
                segmentClient = client,
                coreDataProvider = { state },
                experimentInfoFetcher = experimentInfoFetcher,
            )
            instance = analytics
            credentials = if (segmentClient != null) newCredentials else null
            // Runs before the replay below, so queued events reach the client after the user is
            // identified.
            analytics.identify()

            // The copy, the clear and `ready = true` happen in one locked block. Each queued event
            // is therefore taken exactly once, and later `track` calls go straight to the
            // instance.
            val eventsToFlush = synchronized(lock) {
                val copy = ArrayList(pendingEvents)
                pendingEvents.clear()
                ready = true
                copy
            }

            if (eventsToFlush.isNotEmpty()) {
                logger.debug("Flushing ${eventsToFlush.size} pending analytics events")
                eventsToFlush.forEach { event ->
                    instance?.track(event)
                }
            }
        }

        /**
         * Queued events are dropped, not sent. Clearing `credentials` makes the next `initialize`
         * build a fresh client even with identical values.
         */
        fun reset() {
            instance?.flush()
            instance = null
            synchronized(lock) {
                ready = false
                pendingEvents.clear()
            }
            credentials = null
            state = BaseAnalyticsData.empty
        }

        private fun createSegmentClient(
            context: Context,
            writeKey: String,
            host: String,
        ): com.segment.analytics.kotlin.core.Analytics? {
            // Any exception while constructing the client is printed and turned into null, which
            // selects the fallback.
            return try {
                com.segment.analytics.kotlin.core.Analytics(
                    configureHost(host, Configuration(writeKey, context.applicationContext))
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        private fun createFirstHostClient(context: Context): com.segment.analytics.kotlin.core.Analytics {
            return com.segment.analytics.kotlin.core.Analytics(
                configureFirstHost(Configuration("YOUR_WRITE_KEY_ONE", context.applicationContext))
            )
        }

        private fun createSecondHostClient(context: Context): com.segment.analytics.kotlin.core.Analytics {
            return com.segment.analytics.kotlin.core.Analytics(
                configureSecondHost(Configuration("YOUR_WRITE_KEY_TWO", context.applicationContext))
            )
        }
        /**
         * The Segment client sends a batch once 3 events are queued or every 10 seconds. Both the
         * API and CDN requests go to the given host.
         */
        private fun configureHost(host: String, configuration: Configuration) = configuration.apply {
            flushAt = 3
            flushInterval = 10
            cdnHost = host
            apiHost = host
        }

        private fun configureFirstHost(configuration: Configuration) = configuration.apply {
            flushAt = 3
            flushInterval = 10
            cdnHost = "analytics-one.example"
            apiHost = "analytics-one.example"
        }

        private fun configureSecondHost(configuration: Configuration) = configuration.apply {
            flushAt = 3
            flushInterval = 10
            cdnHost = "analytics-two.example"
            apiHost = "analytics-two.example"
        }

        /**
         * Returns false when the event was queued or there is no instance, and true once it was
         * handed to the instance. True does not mean the event was delivered.
         */
        fun track(event: TimedEvent): Boolean {
            synchronized(lock) {
                if (!ready) {
                    pendingEvents.add(event)
                    return false
                }
            }
            instance?.track(event) ?: return false
            return true
        }

        fun setDownloadStatus(downloadStatus: DownloadStatus) {
            // Takes effect from the next event built, since events read `state` when they are
            // created.
            state = state.copy(downloadStatus = downloadStatus)
        }
        fun setApiResponse(apiResponse: InitializeSDKApiResponse) {
            state = state.withInitializeResponse(apiResponse)
        }
        fun setEntity(entity: PaywallTriggerEntity) {
            state = state.withTrigger(entity)
        }

        /** The queue of events tracked while the core initializes. */
        fun initEventsStore(context: Context) = AnalyticsStore("initialize")

        /** The queue of events tracked about a config download. */
        fun configEventsStore(context: Context) = AnalyticsStore("config")

        fun setEnabled(enabled: Boolean) {
            state = state.copy(isFallback = enabled)
        }
    }
}
