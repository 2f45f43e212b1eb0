/*
 * The SDK's event model. Every event the SDK emits is a PaywallEvent stamped with its time; those
 * raised for one paywall also name its trigger, the paywall and whether it was a second try, and
 * purchase events add the product. Listeners receive them through EventListener or
 * HeliumEventListener.
 */
package paywall.event

abstract class PaywallEvent {
    abstract val timestamp: Long
}

/** The older name of the event base, used by the first facade's classes. */
typealias TimedEvent = PaywallEvent

abstract class EventWithName : PaywallEvent() {
    abstract val triggerName: String
    abstract val paywallName: String
    abstract val isSecondTry: Boolean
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

/**
 * Why a paywall is not shown; [code] is the name JS and the backend receive.
 */
enum class PaywallUnavailableReason(val code: String) {
    NOT_INITIALIZED("notInitialized"),
    MISSING_CONTEXT("missingContext"),
    ALREADY_PRESENTED("alreadyPresented"),
    PAYWALLS_NOT_DOWNLOAD("paywallsNotDownloaded"),
    PAYWALLS_DOWNLOAD_FAILED("paywallsDownloadFail"),
    TRIGGER_HAS_NO_PAYWALL("triggerHasNoPaywall"),
    NO_PRODUCTS_ANDROID("noProductsAndroid"),
    STRIPE_NO_CUSTOM_USER_ID("stripeNoCustomUserId"),
    PAYWALL_BUNDLE_MISSING("paywallBundleMissing"),
}

/** A host's own event handler; the dispatcher tells these before any other listener. */
open class PaywallEventDispatcher(private val onEvent: (PaywallEvent) -> Unit) : HeliumEventListener {
    override fun onPaywallEvent(event: PaywallEvent) = onEvent(event)
}
