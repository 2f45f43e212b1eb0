/*
 * The facade before initialization: questions get "not ready" answers, events are dropped, the
 * user's context joins the traits kept for initialization, and listeners wait here to be handed to
 * the SDK once it is initialized.
 */
package placeholder

import androidx.lifecycle.LifecycleOwner
import app.experiment.ExperimentInfo
import app.paywall.CanShowPaywallResult
import app.paywall.PaywallInfo
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.IdentityStore
import com.velnelia.paywall.core.fromJs
import com.velnelia.paywall.core.PaywallDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paywall.event.HeliumEventListener
import paywall.event.PaywallUnavailableReason
import paywall.event.TimedEvent

class UninitializedController : HeliumController, PaywallDelegate by PaywallDelegate.noOp() {
    /** Listeners added before initialization, each with the lifecycle owner it was bound to, if any. */
    private val pending = ArrayList<Pair<Any?, HeliumEventListener>>()

    @Synchronized fun pendingListeners(): MutableList<Pair<Any?, HeliumEventListener>> = pending

    @Synchronized override fun addListener(listener: HeliumEventListener) {
        pending.add(null to listener)
    }

    @Synchronized override fun addListener(lifecycleOwner: LifecycleOwner, listener: HeliumEventListener) {
        pending.add(lifecycleOwner to listener)
    }

    override fun dispatch(event: TimedEvent) {}

    override fun hasPaywall(trigger: String) = false

    override fun getDownloadState(trigger: String): PaywallInfo? = null

    override fun resetState() {}

    override fun getEntitlement(trigger: String): Boolean? = null

    override fun getPaywallInfo(trigger: String) =
        CanShowPaywallResult(false, null, PaywallUnavailableReason.NOT_INITIALIZED)

    override fun getAnalytics(): StateFlow<DownloadStatus> = MutableStateFlow(DownloadStatus.NotYetDownloaded)

    override fun trackEvent(trigger: String, event_name: String, properties: Map<String, Any?>) {}

    override fun paywallFor(trigger: String): ExperimentInfo? = null

    override fun preloadPaywall(trigger: String, expoEventId: String, flowType: String) {}

    /** Kept with the traits set before initialization, so it goes with the first request. */
    override fun setContext(context: Map<String, Any>) {
        val store = HeliumController.config
        val current = (store as? IdentityStore)?.getUserTraits()?.traits.orEmpty()
        store.setUserTraits(HeliumUserTraits(current + HeliumUserTraits.fromJs(context).traits))
    }
}
