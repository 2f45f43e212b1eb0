/*
 * Sends paywall events to a Segment client. `identify` registers the active user id with traits
 * encoded from the user context. `track` names each event through the mapper and adds a "helium_"
 * prefix. It sends a payload built by `buildLoggedEvent`, which combines user context, an identity
 * snapshot, core data from the provider, experiment info and a session id. Paywall open, paywall
 * close and purchase success events are flushed at once instead of waiting for the client's
 * batching.
 */
package analytics

import android.content.Context
import paywall.event.PaywallCloseEvent as PaywallClose
import paywall.event.PaywallOpen as PaywallOpenEvent
import paywall.event.PurchaseSucceededEvent as PurchaseSucceeded
import paywall.event.TimedEvent
import app.experiment.ExperimentInfo
import app.helium.userdata.ContextEncoder
import app.paywall.PaywallSession
import app.paywall.TriggerSessionStore
import com.velnelia.paywall.core.analytics.HeliumPaywallLoggedEvent
import com.velnelia.paywall.core.IdentityManager
import kotlinx.serialization.json.JsonPrimitive

internal class SegmentAnalytics(
    private val appContext: Context,
    private val eventMapper: EventMapper = PaywallAnalyticsMapper(),
    private val segmentClient: com.segment.analytics.kotlin.core.Analytics,
    private val userContextMapper: ContextEncoder = ContextEncoder.defaultEncoder(),
    private val coreDataProvider: () -> BaseAnalyticsData,
    private val experimentInfoFetcher: (String) -> ExperimentInfo?,
) : Analytics {

    override fun identify() {
        // All failures, including those from `IdentityManager`, are swallowed so identification
        // never stops initialization.
        try {
            val snapshot = IdentityManager.getOrCreateInstance().activeUserId
            val coreSnapshot = IdentityManager.getOrCreateInstance().buildUserContext(appContext)
            val traits = userContextMapper.buildUserContextJson(coreSnapshot).toMutableMap()
            // Added on top of the encoded context and overwrites any trait with the same key.
            traits["hasCustomUserId"] = JsonPrimitive(IdentityManager.getOrCreateInstance().hasCustomUserId)
            segmentClient.identify(snapshot, traits)
        } catch (ex: Exception) {
            // Identification errors are ignored
        }
    }

    override fun track(event: TimedEvent) {
        val eventName = eventMapper.eventName(event)
        // With no session passed, the session id comes from `TriggerSessionStore` for the event's
        // trigger.
        val payload = buildLoggedEvent(event, null)

        // Prefix with "helium_" for Segment
        val segmentEventName = "helium_$eventName"

        segmentClient.track(segmentEventName, payload)
        // The flush follows the send, so the client sends this event and anything batched before
        // it.
        if (shouldFlush(event)) flush()
    }

    /** The logged form of an event; a given paywall session names its paywall session id. */
    fun buildLoggedEvent(event: TimedEvent, session: PaywallSession?): HeliumPaywallLoggedEvent {
        val identityManager = IdentityManager.getOrCreateInstance()
        val userContext = identityManager.buildUserContext(appContext)

        val triggerName = eventMapper.eventId(event)
        // An event with no trigger name gets neither experiment info nor a session id, unless a
        // session is passed in.
        val experimentInfo = triggerName?.let { experimentInfoFetcher(it) }
        // A passed session's id takes priority over the one stored for the trigger.
        val sessionId = session?.sessionId ?: triggerName?.let { TriggerSessionStore.getSessionId(it) }

        return eventMapper.buildLoggedEvent(
            event,
            userContextMapper.buildUserContextJson(userContext),
            identityManager.toSnapshot(),
            coreDataProvider(),
            experimentInfo,
            sessionId,
        )
    }

    private fun shouldFlush(event: TimedEvent): Boolean = when (event) {
        is PaywallOpenEvent -> true
        is PaywallClose -> true
        is PurchaseSucceeded -> true
        else -> false
    }

    /**
     * Failures are swallowed; events that were not sent stay with the client's own queue handling.
     */
    override fun flush() {
        try {
            segmentClient.flush()
        } catch (ex: Exception) {
            // Flush errors are ignored
        }
    }
}
