/*
 * Adapts a PurchaseManager bound to an Activity so every TimedEvent it receives goes to the
 * supplied eventHandler.
 */
package app.helium.bridge

import android.app.Activity
import app.billing.event.TimedEvent
import billing2.PurchaseManager

class ActivityEventDelegate(
    activity: Activity,
    val eventHandler: (TimedEvent) -> Unit
) : PurchaseManager(activity) {

    override fun onEvent(event: TimedEvent) {
        eventHandler.invoke(event)
    }
}
