/*
 * What a paywall's page hands on to its presentation: each event it raises goes to the
 * presentation's event tracker (its observers, then the SDK's core) with the current session;
 * refresh ends the paywall, telling the host screen whether it ended with a purchase or restore;
 * onEntitled gives the entitling purchase or restore event to the presentation's result handler;
 * runAsync opens a second-try paywall through the presentation's second-try listener, on the main
 * thread, and says whether it opened.
 */
package app.util2

import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import com.velnelia.paywall.core.ui.PaywallManagerImpl
import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import paywall.event.EventWrapper
import paywall.event.PaywallEvent

class DataHolder(
    val first: PaywallManagerImpl,
    private val sessionHolder: EventStateHolder,
    private val purchaseFlow: PurchaseFlow,
    private val onResult: (Any?) -> Unit,
) {
    fun trackEvent(event: PaywallEvent) = first.eventTracker.dispatch(event, sessionHolder.state as PaywallSession?)

    fun refresh(success: Boolean) = purchaseFlow.handleCommand(PurchaseOptions(success = success))

    fun onEntitled(event: EventWrapper) = onResult(event)

    suspend fun runAsync(trigger: String): Boolean =
        withContext(Dispatchers.Main) { first.secondTryListener?.matches(trigger) ?: false }
}
