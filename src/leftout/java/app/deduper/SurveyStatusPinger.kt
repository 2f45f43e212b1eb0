/*
 * Forwards a user update to the ConversationRepository taken from the provider, first tracking a
 * start metric and, on a new session, recording a fresh session id. @Synchronized on this pinger
 * means two updates never interleave their session changes.
 */
package app.deduper

import io.intercom.android.sdk.metrics.ops.OpsMetricTracker
import java.util.UUID
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sdk.ApiProvider
import app.injector.ErrorCallback
import sdk.ValueProvider
import state.EventLogger

class SurveyStatusPinger(apiProvider: ApiProvider, val metricTracker: OpsMetricTracker, val appStateHolder: EventLogger) {
    val apiProvider: ValueProvider = apiProvider

    @Synchronized
    fun onSurveyUpdate(response: UserUpdateRequest, errorCallback: ErrorCallback) {
        this.metricTracker.trackEvent("start", "time-to-complete-ping-ms")
        // An update that is neither internal nor carries attributes is dropped here, after the
        // start event above has already been tracked.
        if (!response.internalUpdate && response.attributes.isEmpty()) {
            return
        }
        if (response.newSession) {
            val x = this.appStateHolder
            x.hostAppState.update { it.copy(sessionStartedSinceLastBackgrounded = true) }
            // A new session gets a fresh session id
            val appStateStore = x.appStateStore
            val sessionId = UUID.randomUUID().toString()
            // The id is set in memory at once, so readers see it before the launched save to
            // storage finishes.
            appStateStore.sessionId = sessionId
            appStateStore.scope.launch {
                appStateStore.saveSessionId(sessionId)
            }
        }
        (this.apiProvider.get() as ConversationRepository).updateUser(response, errorCallback)
    }
}
