/*
 * The paywall screens' back-press action, chosen by kind: kind 24 is HeliumPaywallActivity's and
 * kind 25 PaywallDialogFragment's. Either way the paywall ends without a purchase: its host is
 * told so, and closes.
 */
package app.callback

import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions

class ActionCallback(private val kind: Int, private val host: PurchaseFlow) : () -> Unit {
    override fun invoke() {
        when (kind) {
            24, 25 -> host.handleCommand(PurchaseOptions(success = false))
        }
    }
}
