/*
 * Keeps one process-wide analytics client and sends SDK observability events through it.
 * trackEvent builds each event's properties when it is called. Under lock, it then either tracks
 * the event on the current client or, while no client is set, queues the tracking call in a
 * bounded deque. createAnalytics builds a client on one ingest host that sends every 10 events or
 * 10 seconds, and if setup throws it logs the error and returns null. shutdown clears the client and the queue
 * together and then flushes the old client.
 */
package app.paywall.analytics

import com.segment.analytics.kotlin.core.Analytics as AnalyticsClient
import com.segment.analytics.kotlin.core.Configuration
import android.content.Context
import android.os.Build
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.HeliumController as Helium
import app.platform.IsoDateParser
import app.platform.UrlUtils.Companion.formatDate
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object ObservabilityAnalytics {
    /**
     * Guards both analytics and pendingEvents, and every read or change of either in this object
     * happens inside synchronized(lock).
     */
    val lock = Any()
    private const val MAX_PENDING_EVENTS = 100
    val timestampFormatter = IsoDateParser()
    var analytics: AnalyticsClient? = null

    val pendingEvents = ArrayDeque<(AnalyticsClient) -> Unit>()

    fun createAnalytics(context: Context): AnalyticsClient? =
        try {
            AnalyticsClient(Configuration("WRITE_KEY_PLACEHOLDER", context.applicationContext).apply {
                apiHost = "ingest.analytics.example"
                cdnHost = "ingest.analytics.example"
                flushAt = 10
                flushInterval = 10
            })
        } catch (e: Exception) {
            Helium.core.logger.error("Failed to set up observability analytics: ${e.message}")
            null
        }

    fun shutdown() {
        val client = synchronized(lock) {
            val c = analytics
            analytics = null
            pendingEvents.clear()
            c
        } ?: return
        try {
            // The flush runs outside the lock, so a slow flush does not block trackEvent. Events
            // still in the queue were already cleared and are dropped, not flushed.
            client.flush()
        } catch (e: Exception) {
            Helium.core.logger.error("Failed to flush observability analytics: ${e.message}")
        }
    }

    fun trackEvent(
        event: AnalyticsEvent,
        context: PaywallObservabilityScope?,
    ) {
        val eventName = event.name
        val properties = event.properties
        val user = IdentityManager.getOrCreateInstance()

        // Event properties go in first, so an event key that matches a fixed key such as userId or
        // timestamp is overwritten by the fixed value. The timestamp records when the event was
        // tracked, even if it is sent later from the queue.
        val props = buildJsonObject {
            properties.forEach { (key, value) -> put(key, value) }
            put("sdkVersion", "4.7.0")
            put("heliumPersistentId", user.persistentUserId)
            put("userId", user.activeUserId)
            put("hasCustomUserId", user.hasCustomUserId)
            user.revenueCatAppUserId?.let { put("revenueCatAppUserId", it) }
            put("heliumSessionId", user.sessionId)
            context?.let {
                it.sessionId?.let { id -> put("heliumPaywallSessionId", id) }
                put("triggerName", it.trigger)
                it.paywallUUID?.let { uuid -> put("paywallUUID", uuid) }
            }
            user.organizationId?.let { put("organizationId", it) }
            put("platform", Helium.core.platform)
            put("osVersion", Build.VERSION.RELEASE)
            put("timestamp", timestampFormatter.formatDate(System.currentTimeMillis()))
        }

        val block: (AnalyticsClient) -> Unit = { it.track(eventName, props) }
        // Events are queued until the client is available; the oldest is dropped when full
        synchronized(lock) {
            val client = analytics
            if (client != null) block(client)
            else {
                // When 100 events are already queued, the 101st removes the oldest before it is
                // added, which keeps the size at 100.
                if (pendingEvents.size >= MAX_PENDING_EVENTS) pendingEvents.removeFirst()
                pendingEvents.addLast(block)
            }
        }
    }
}
