package com.velnelia.paywall.core

import app.paywall.SdkSettings

/**
 * Forwards values to the SDK services when they implement [SdkSettings].
 */
internal object SdkBridge {

    fun setStripeCustomerId(json: String) {
        val backend = HeliumController.state.services()
        (backend as? SdkSettings)?.customHost = json
    }

    /**
     * Does nothing when the services object does not implement SdkSettings.
     */
    fun setThirdPartyAnalytics(sdk: String, version: String) {
        val backend = HeliumController.state.services()
        (backend as? SdkSettings)?.setSdkInfo(sdk, version)
    }
}
