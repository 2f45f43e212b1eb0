/*
 * Routes each incoming TimedEvent to the callback supplied for its concrete type, then also to
 * onPaywallEvent when it is a PaywallEvent; any callback left null is skipped.
 */
package app.billing.event

class PaywallEventDispatcher(
    val onPaywallOpen: ((event: PaywallOpen) -> Unit)? = null,
    val onPaywallPresented: ((event: PaywallClose) -> Unit)? = null,
    val onPaywallClosed: ((event: PaywallDismissed) -> Unit)? = null,
    val onPaywallDismissed: ((event: PurchaseSucceeded) -> Unit)? = null,
    val onPaywallOpenFailed: ((PaywallOpenFailed) -> Unit)? = null,
    val onPaywallPurchaseStarted: ((CustomPaywallAction) -> Unit)? = null,
    val onPaywallEvent: ((event: PaywallEvent) -> Unit)? = null
): PaywallEventListener {
    override fun dispatch(event: TimedEvent) {
        // Matching is by type, so a PaywallClose goes to onPaywallPresented and a
        // PurchaseSucceeded to onPaywallDismissed.
        when(event) {
            is PaywallOpen -> onPaywallOpen?.invoke(event)
            is PaywallClose -> onPaywallPresented?.invoke(event)
            is PaywallDismissed -> onPaywallClosed?.invoke(event)
            is PurchaseSucceeded -> onPaywallDismissed?.invoke(event)
            is PaywallOpenFailed -> onPaywallOpenFailed?.invoke(event)
            is CustomPaywallAction -> onPaywallPurchaseStarted?.invoke(event)
            else -> {}
        }
        // Runs after the type-specific callback, so a PaywallOpen triggers onPaywallOpen first and
        // then onPaywallEvent; a PaywallSkipped reaches neither.
        if(event is PaywallEvent) {
            onPaywallEvent?.invoke(event)
        }
    }
}
