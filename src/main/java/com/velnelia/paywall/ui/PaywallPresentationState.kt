/*
 * Why a presentation ended without a paywall on screen: not shown for one of the SDK's
 * unavailable reasons, or skipped on purpose (a targeting holdout, or a user who is already
 * entitled when the caller asked not to show it then). PaywallStateReporter writes it to the SDK's
 * log for the trigger.
 */
package com.velnelia.paywall.ui

import com.velnelia.paywall.core.HeliumController
import paywall.event.PaywallUnavailableReason

sealed class PaywallPresentationState {
    data class NotShown(val reason: PaywallUnavailableReason) : PaywallPresentationState()

    /** [holdout] tells a targeting holdout from an entitled user. */
    data class Skipped(val holdout: Boolean) : PaywallPresentationState()
}

object PaywallStateReporter {
    fun report(state: PaywallPresentationState, trigger: String) {
        val logger = HeliumController.core.logger
        when (state) {
            is PaywallPresentationState.NotShown ->
                logger.error("Paywall for trigger '$trigger' was not shown: ${state.reason.code}")
            is PaywallPresentationState.Skipped ->
                logger.info("Paywall for trigger '$trigger' was skipped: " + if (state.holdout) "targeting holdout" else "user already entitled")
        }
    }
}
