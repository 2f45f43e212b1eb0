/*
 * Keeps process-wide analytics state in a singleton: the tracker, its credentials and the current
 * shared event data. trackEvent holds events under lock until the ready flag is set, and otherwise
 * forwards them to the tracker. reset flushes the tracker and returns every field to its initial
 * state.
 */
package analytics

import analytics.core.AnalyticsFlushOption
import app.paywall.PaywallSession
import paywall.event.PaywallEvent

/**
 * Holder for the analytics client.
 *
 * Events are buffered until the client is marked ready.
 */
object AnalyticsHolder {
  var analyticsClient: HeliumEventTracker? = null
    set(value) {
      field = value
      if (value != null) {
        val drained = synchronized(lock) {
          ready = true
          pendingEvents.toList().also { pendingEvents.clear() }
        }
        drained.forEach { (event, session) -> value.track(event, session) }
      }
    }

  // Ready flag and buffered events, guarded by lock.
  private var ready: Boolean = false
  private val lock = Any()
  private val pendingEvents = mutableListOf<Pair<PaywallEvent, PaywallSession?>>()

  var credentials: AnalyticsCredentials? = null

  var currentData: BaseCoreAnalyticsData = BaseCoreAnalyticsData.DEFAULT

  /**
   * Reset the holder to uninitialized state.
   * Flushes the current client before clearing.
   */
  fun reset() {
    // Flush failures are swallowed, so reset always goes on to clear the state.
    analyticsClient?.let { tracker ->
      try {
        tracker.analytics.pipeline().execute(AnalyticsFlushOption.FLUSH)
      } catch (e: Exception) {
        // Ignore flush errors during reset
      }
    }
    analyticsClient = null
    synchronized(lock) {
      ready = false
      pendingEvents.clear()
    }
    credentials = null
    currentData = BaseCoreAnalyticsData.DEFAULT
  }

  /**
   * Track an event, buffering if the client is not ready.
   */
  fun trackEvent(event: PaywallEvent, session: PaywallSession?) {
    synchronized(lock) {
      if (!ready) {
        // Events wait here with their session until the ready flag is set. reset discards them.
        pendingEvents.add(event to session)
        return
      }
    }

    analyticsClient?.track(event, session)
  }
}
