/*
 * The facade's state as the module and the SDK's parts reach it: whether the SDK is initialized,
 * its settings and services, the delegate for the current phase, the registration of the API key
 * and user id made before initialization, the instance, the user's traits, and reset.
 *
 * Before initialization the delegate initializes the SDK with the registered key, on the
 * application context the module handed over at start.
 */
package com.velnelia.paywall.core

import android.content.Context
import app.paywall.SdkBackend
import kotlinx.coroutines.flow.StateFlow
import sdk.HeliumEnvironment

object HeliumState {
    @Volatile private var appContext: Context? = null
    @Volatile internal var apiKey: String? = null
        private set
    @Volatile var environment: HeliumEnvironment = HeliumEnvironment.SANDBOX

    /** Called by the module at start with the application context. */
    fun attach(context: Context) {
        appContext = context.applicationContext
    }

    fun isInitialized(): Boolean = HeliumController.isInitialized

    fun services(): SdkBackend = HeliumController.core

    fun getCore(): SdkBackend = HeliumController.core

    fun getInstance(): HeliumController = HeliumController.instance

    fun getDelegate(): PaywallDelegate = if (HeliumController.isInitialized) HeliumController.delegate else initializer

    fun getConfig(): SdkConfiguration = configuration

    fun getUser(): UserTraitsSetter = userTraits

    fun getConfigManager(): PaywallRepository = HeliumController.instance as PaywallRepository

    fun prewarm() = HeliumController.prewarm()

    /**
     * Resets the SDK and reports completion; with [revertToProd] the next initialization uses the
     * production environment. The SDK must be initialized again afterwards.
     */
    fun reset(debugDelay: Boolean, onComplete: () -> Unit, revertToProd: Boolean, enableObserverMode: Boolean) {
        if (revertToProd) environment = HeliumEnvironment.PRODUCTION
        if (!HeliumController.isInitialized) {
            onComplete()
            return
        }
        HeliumController.reset(callback = onComplete)
    }

    /** Before initialization: initializing is the one thing it can do. */
    private val initializer = object : PaywallDelegate by PaywallDelegate.noOp() {
        override fun initializePaywall(fireInitializeEvent: Boolean): Boolean {
            val context = appContext ?: return false
            val key = apiKey ?: return false
            HeliumController.initialize(context, key, environment)
            return HeliumController.delegate.initializePaywall(fireInitializeEvent)
        }
    }

    /** The registration made before initialization: the API key and the custom user id. */
    class SdkConfiguration internal constructor() {
        fun registerPaywallKey(paywallKey: String) {
            apiKey = paywallKey
        }

        fun registerPaywallId(paywallId: String) {
            HeliumController.config.storeUserId(paywallId)
        }

        /** True until a config download has succeeded. */
        fun needsDownload(): Boolean =
            (HeliumController.instance as? PaywallRepository)?.getDownloadStatusFlow()?.value != DownloadStatus.DownloadSuccess
    }

    private val configuration = SdkConfiguration()

    /** Sets the user's custom traits from JS values; they go with the next backend request. */
    class UserTraitsSetter internal constructor() {
        fun setCustomPaywallTraits(customPaywallTraits: Map<String, Any?>) {
            HeliumController.config.setUserTraits(HeliumUserTraits.fromJs(customPaywallTraits))
        }
    }

    private val userTraits = UserTraitsSetter()
}
