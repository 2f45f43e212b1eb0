/*
 * Implements PaywallStore with inert answers: nothing loads, every query returns null, false or
 * empty, and refresh never succeeds. Only two calls have effects. onEvent logs that Helium is not
 * initialized and still forwards the event to the analytics tracker, and observe records each
 * lifecycle owner with its listener.
 */
package app.platform

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsHolder
import app.experiment.ExperimentInfo
import app.paywall.BundleDownloadStatus
import app.paywall.CanShowPaywallResult
import app.paywall.Helium
import app.paywall.PaywallInfo
import app.paywall.PaywallStore
import com.bumptech.glide.f_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import paywall.event.EventListener
import paywall.event.PaywallEvent
import java.util.concurrent.CopyOnWriteArrayList

internal class NoOpHeliumListener : PaywallStore {
    /**
     * CopyOnWriteArrayList lets pairs be added while another thread iterates the list.
     */
    private val listeners = CopyOnWriteArrayList<Pair<LifecycleOwner, EventListener>>()
    
    override suspend fun loadPlacement(triggerName: String?): Any? = null
    override suspend fun isAvailable(): Boolean = false
    override fun getPlacement2(trigger: String): PaywallInfo? = null
    override fun getExperiment(trigger: String): ExperimentInfo? = null
    override fun reset() {}
    override suspend fun refresh(resetIfFailed: Boolean): Boolean = false
    /**
     * Emits a single empty status array and then completes.
     */
    override fun getState(): Flow<Array<BundleDownloadStatus>> = flowOf(emptyArray<BundleDownloadStatus>())
    override fun updateUserAttributes(
        key: String?,
        value: String?,
        type: String?
    ) {
    }
    
    override fun getFlow(trigger: String): CanShowPaywallResult {
        // The boolean is false and both other fields are null.
        return CanShowPaywallResult(false, null, null)
    }
    
    override fun getFlag(trigger: String): Boolean? = null
    override fun isEnabled(flag: String?): Boolean = false
    
    override fun onEvent(event: PaywallEvent) {
        val eventName = f_2.x(event)
        Helium.components.logger.info("Helium event '$eventName' fired but Helium is not initialized.")
        // The event reaches the tracker even though Helium is not initialized, with a null second
        // argument.
        AnalyticsHolder.getTracker().trackEvent(event, null)
    }
    
    override fun observe(
        lifecycleOwner: LifecycleOwner,
        listener: EventListener
    ) {
        // A duplicate owner and listener pair is added again, because the list does not check for
        // repeats.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val entry = lifecycleOwner to listener
        listeners.add(entry)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) listeners.remove(entry)
        })
    }
}
