/*
 * Failed paywall load result holding its event reason and optional message.
 */
package paywall

import paywall.event.EventType

data class PaywallFailure(
    val reason: EventType,
    val error: String?
) : PaywallBase() {
    override fun toString(): String = "Failure(reason=$reason, error=$error)"
}
