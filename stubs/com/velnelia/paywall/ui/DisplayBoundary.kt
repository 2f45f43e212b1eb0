// Stand-in for the paywall display part (com.velnelia.paywall.ui, being joined in parallel): the
// members that the core's present path and module call. The paywall screen is a plain activity
// that only counts itself as presented; the resolver asks the core whether the trigger's paywall
// can be shown and, if not, reports why. Delete this file when the display part's classes land.
package com.velnelia.paywall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.paywall.PaywallPresentationConfig
import com.velnelia.paywall.core.HeliumController
import events.PaywallEventHandler
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallUnavailableReason

/** What the UI tells the module: nothing is sent in this build. */
sealed class PaywallUiEvent

sealed class PaywallPresentationState {
    data class NotShown(val reason: PaywallUnavailableReason) : PaywallPresentationState()

    data object Skipped : PaywallPresentationState()
}

sealed class PaywallLaunch {
    data class Launch(val intent: Intent) : PaywallLaunch()

    data class NotLaunched(val state: PaywallPresentationState) : PaywallLaunch()
}

fun resolvePaywallLaunch(
    context: Context,
    trigger: String,
    config: PaywallPresentationConfig,
    eventHandler: PaywallEventHandler?,
): PaywallLaunch {
    val availability = HeliumController.instance.getPaywallInfo(trigger)
    if (availability.canShow) {
        return PaywallLaunch.Launch(Intent(context, HeliumPaywallActivity::class.java).putExtra("trigger", trigger))
    }
    val reason = availability.paywallUnavailableReason ?: PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
    val event = PaywallOpenFailed(System.currentTimeMillis(), trigger, "", false, null, config.loadingBudgetInMs, "No paywall to show.", reason.code)
    eventHandler?.onEvent(event)
    HeliumController.instance.dispatch(event)
    return PaywallLaunch.NotLaunched(PaywallPresentationState.NotShown(reason))
}

object PaywallStateReporter {
    fun report(state: PaywallPresentationState, trigger: String) {
        Log.i("Helium", "Paywall for $trigger: $state")
    }
}

class HeliumPaywallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presented = true
    }

    override fun onDestroy() {
        presented = false
        super.onDestroy()
    }

    companion object {
        @Volatile private var presented = false

        fun prewarm() {}

        fun dismiss() {
            presented = false
        }

        fun isPresented(): Boolean = presented
    }
}

class HeliumPaywallDiagnosticActivity : Activity() {
    companion object {
        fun show(context: Context, trigger: String, state: PaywallPresentationState) {
            Log.i("Helium", "Paywall diagnostic for $trigger: $state")
        }
    }
}
