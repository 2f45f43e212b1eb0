/*
 * Supplies session-derived values from the holder's current state, chosen by kind. 0 gives the
 * template name or empty, 1 the entity, 2 the session, 3 the actions matching the entity's config
 * keys, and any other value an observability scope of session id, trigger and entity uuid. State
 * is read on each call, so results follow session changes.
 */
package paywall

import app.action.PaywallAction
import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.analytics.PaywallObservabilityScope

class SessionValueProvider(
    val sessionHolder: EventStateHolder,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (sessionHolder.state as PaywallSession).entity?.templateName ?: ""
        1 -> (sessionHolder.state as PaywallSession).entity
        2 -> sessionHolder.state as PaywallSession
        3 -> {
            val sessionState = sessionHolder.state as PaywallSession
            val paywall = sessionState.entity
            // A null entity gives no actions.
            val configKeys: List<String> = paywall?.configKeys ?: emptyList()
            // Each config key maps to the action of that name (any case); unknown keys are skipped.
            val actions = LinkedHashSet<PaywallAction>()
            for (key in configKeys) {
                val action = PaywallAction.entries.firstOrNull { candidate ->
                    candidate.name.equals(key, ignoreCase = true)
                }
                if (action != null) {
                    actions.add(action)
                }
            }
            actions
        }
        else -> {
            val currentState = sessionHolder.state as PaywallSession
            val paywall = currentState.entity
            PaywallObservabilityScope(currentState.sessionId, currentState.trigger, paywall?.uuid)
        }
    }
}
