package com.velnelia.paywall.core

import app.experiment.ExperimentInfo

/**
 * A fun interface, so a lambda can implement it, as NoOp does.
 */
public fun interface PaywallFactory {
    public fun paywallFor(trigger: String): ExperimentInfo?

    public companion object {
        /** No-op factory that never returns a paywall. */
        public val NoOp: PaywallFactory = PaywallFactory { null }
    }
}
