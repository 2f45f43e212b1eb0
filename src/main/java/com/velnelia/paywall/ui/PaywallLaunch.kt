/*
 * Decides whether present may start the paywall screen for a trigger. A trigger the SDK cannot
 * serve is not launched, with the unavailable reason (an open-failed event goes to the caller's
 * handler and the SDK's listeners); a targeting holdout, or an entitled user when the caller asked
 * not to show the paywall then, is skipped (a skipped event goes the same way). Otherwise the
 * intent for HeliumPaywallActivity carries the presentation's options as a PaywallActivityConfig.
 */
package com.velnelia.paywall.ui

import android.content.Context
import android.content.Intent
import app.helium.userdata.TraitsEncoder
import app.paywall.PaywallPresentationConfig
import app.paywall.PresentationStyle
import com.velnelia.paywall.core.HeliumController
import events.PaywallEventHandler
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallSkipped
import paywall.event.PaywallUnavailableReason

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
    val controller = HeliumController.instance
    val availability = controller.getPaywallInfo(trigger)
    if (!availability.canShow) {
        val reason = availability.paywallUnavailableReason ?: PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
        val event = PaywallOpenFailed(
            System.currentTimeMillis(), trigger, "", false, null, config.loadingBudgetInMs,
            "No paywall to show for trigger $trigger.", reason.code,
        )
        eventHandler?.onEvent(event)
        controller.dispatch(event)
        return PaywallLaunch.NotLaunched(PaywallPresentationState.NotShown(reason))
    }
    val holdout = controller.getDownloadState(trigger)?.shouldShow == false
    if (holdout || (config.dontShowIfAlreadyEntitled && controller.getEntitlement(trigger) == true)) {
        val event = PaywallSkipped(trigger, System.currentTimeMillis())
        eventHandler?.onEvent(event)
        controller.dispatch(event)
        return PaywallLaunch.NotLaunched(PaywallPresentationState.Skipped(holdout))
    }
    val activityConfig = PaywallActivityConfig(
        trigger = trigger,
        fullscreen = config.fullscreen,
        disableSystemBackNavigation = config.disableSystemBackNavigation,
        loadingBudgetInMs = config.loadingBudgetInMs,
        presentationStyle = (config.presentationStyle ?: PresentationStyle.SLIDE_UP).name,
        dontShowIfAlreadyEntitled = config.dontShowIfAlreadyEntitled,
        customPaywallTraits = config.customPaywallTraits?.let { TraitsEncoder.create().encodeTraits(it) },
    )
    val intent = Intent(context, HeliumPaywallActivity::class.java)
    activityConfig.putInIntent(intent)
    return PaywallLaunch.Launch(intent)
}
