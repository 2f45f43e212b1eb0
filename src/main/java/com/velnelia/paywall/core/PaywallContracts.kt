/*
 * The contracts the core implementation fulfils: the facade's interface (under the name the core
 * gives it), the delegate the module asks, the repository of triggers and downloads, and the hub
 * that events pass through. The repository answers the facade's questions from the core's own
 * resolution, entitlement and event members.
 */
package com.velnelia.paywall.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.experiment.ExperimentInfo
import app.paywall.CanShowPaywallResult
import app.paywall.PaywallInfo
import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.api.PaywallResolver
import com.velnelia.paywall.core.event.HeliumEvent
import com.velnelia.paywall.core.event.PaywallEventListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import paywall.event.HeliumEventListener
import paywall.event.TimedEvent

/** The core's name for the facade. */
typealias PaywallSdk = HeliumController

/** The facade's name for the core implementation. */
typealias DefaultController = PaywallCoreImpl

/** The core's name for the event registry. */
typealias EventBus = EventDispatcher

typealias PaywallPresentationConfig = app.paywall.PaywallPresentationConfig

/** What the module asks of the SDK about downloads, entitlements and initialization. */
interface PaywallDelegate {
    /** Waits for the config download to end; true when it succeeded. */
    suspend fun downloadAndWait(): Boolean

    /** Readies the paywalls: waits for the config and its bundles to be downloaded. */
    suspend fun prepareAll(): Boolean

    suspend fun hasEntitlement(trigger: String): Boolean?

    fun initializePaywall(fireInitializeEvent: Boolean): Boolean

    companion object {
        /** Before initialization: nothing is downloaded, nothing is known. */
        fun noOp(): PaywallDelegate = object : PaywallDelegate {
            override suspend fun downloadAndWait() = false

            override suspend fun prepareAll() = false

            override suspend fun hasEntitlement(trigger: String): Boolean? = null

            override fun initializePaywall(fireInitializeEvent: Boolean) = false
        }
    }
}

interface PaywallEventHub {
    fun onHeliumEvent(event: HeliumEvent)

    fun addEventListener(listener: PaywallEventListener)

    fun addLifecycleEventListener(lifecycleOwner: LifecycleOwner, listener: PaywallEventListener)
}

interface PaywallRepository : HeliumController, PaywallResolver, EntitlementSource, PaywallEventHub {
    override fun getDownloadState(trigger: String): PaywallInfo?

    fun handleDeepLink(uri: String?): Boolean

    fun getTriggerEntityForPaywall(uuid: String): PaywallTriggerEntity?

    fun getExperimentInfoForTrigger(trigger: String): ExperimentInfo?

    fun getDownloadStatusFlow(): StateFlow<DownloadStatus>

    fun setRestorePurchaseStrings(title: String?, message: String?, buttonText: String?)

    fun clearRestorePurchaseConfig()

    override fun getAnalytics(): StateFlow<DownloadStatus> = getDownloadStatusFlow()

    override fun paywallFor(trigger: String): ExperimentInfo? = getExperimentInfoForTrigger(trigger)

    override fun hasPaywall(trigger: String): Boolean = getPaywallAvailability(trigger).canShow

    override fun getPaywallInfo(trigger: String): CanShowPaywallResult = getPaywallAvailability(trigger)

    override fun getEntitlement(trigger: String): Boolean? = getCachedEntitlementForPaywall(trigger)

    override suspend fun hasEntitlement(trigger: String): Boolean? = hasEntitlementForPaywall(trigger)

    override suspend fun downloadAndWait(): Boolean =
        getDownloadStatusFlow().first { it == DownloadStatus.DownloadSuccess || it == DownloadStatus.DownloadFailure } ==
            DownloadStatus.DownloadSuccess

    override suspend fun prepareAll(): Boolean = downloadAndWait()

    override fun preloadPaywall(trigger: String, expoEventId: String, flowType: String) {
        getPaywallTemplate(trigger)
    }

    override fun dispatch(event: TimedEvent) = onHeliumEvent(event)

    override fun addListener(listener: HeliumEventListener) = addEventListener(listener)

    override fun addListener(lifecycleOwner: LifecycleOwner, listener: HeliumEventListener) =
        addLifecycleEventListener(lifecycleOwner, listener)
}

/** Loads the settings stored by an earlier run: the server's feature flags. */
class SettingsLoader(private val context: Context) {
    fun load() {
        val prefs = context.getSharedPreferences("com.velnelia.sdk.settings", Context.MODE_PRIVATE)
        prefs.getStringSet("featureFlags", null)?.let { HeliumController.settings.featureFlags = it }
    }
}
