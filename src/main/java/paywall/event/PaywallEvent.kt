/*
 * The SDK's event model. Every event the SDK emits is a PaywallEvent stamped with its time; those
 * raised for one paywall also name its trigger, the paywall and whether it was a second try, and
 * purchase events add the product. Listeners receive them through EventListener or
 * HeliumEventListener.
 */
package paywall.event

abstract class PaywallEvent() {
    abstract val timestamp: Long

    /** The constructor as the older event classes call it (app.billing.event.TimedEvent). */
    constructor(@Suppress("UNUSED_PARAMETER") timestamp: Long) : this()
}

/** The older name of the event base, used by the first facade's classes. */
typealias TimedEvent = PaywallEvent

abstract class EventWithName() : PaywallEvent() {
    abstract val triggerName: String
    abstract val paywallName: String
    abstract val isSecondTry: Boolean

    /** The constructor as the older event classes call it (app.billing.event.PaywallEvent). */
    @Suppress("UNUSED_PARAMETER")
    constructor(timestamp: Long, triggerName: String, paywallName: String, isSecondTry: Boolean) : this()
}

abstract class PurchaseEvent : EventWithName() {
    abstract val productId: String
}

/** A result handed to a presentation's caller that carries the event it came from. */
abstract class EventWrapper {
    abstract val event: PaywallEvent
}

fun interface EventListener {
    fun onEvent(event: PaywallEvent)
}

fun interface HeliumEventListener {
    fun onPaywallEvent(event: PaywallEvent)
}

enum class PaymentProcessor { PlayStore, Stripe, Paddle }

enum class PaywallViewType(val value: String) { PRESENTED("presented"), EMBEDDED("embedded"), DIALOG("dialog") }

/** Why a paywall is not shown: the older package's enum, whose [code] JS and the backend receive. */
typealias PaywallUnavailableReason = app.billing.event.PaywallUnavailableReason

/** A host's own event handler (the older package's): the dispatcher tells these before any other listener. */
typealias PaywallEventDispatcher = app.billing.event.PaywallEventDispatcher
