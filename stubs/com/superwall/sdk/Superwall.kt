// Stand-in for the Superwall SDK (not served): it keeps the user's identity and attributes and the
// subscription status that the app's purchase controller reports, and tells its delegate what it
// did, one event at a time on the main thread. No paywall can be fetched or shown here, so it
// answers unpaid: a placement runs its gated feature only while the status is ACTIVE.
package com.superwall.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.superwall.sdk.analytics.superwall.SuperwallEvent
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.delegate.SubscriptionStatus
import com.superwall.sdk.delegate.SuperwallDelegate
import com.superwall.sdk.delegate.subscription.PurchaseController
import com.superwall.sdk.misc.ActivityProvider

class Superwall private constructor(
    val context: Application,
    val apiKey: String,
    val purchaseController: PurchaseController?,
    val options: SuperwallOptions,
    internal val activityProvider: ActivityProvider?,
) {
    private val main = Handler(Looper.getMainLooper())
    private val attributes = LinkedHashMap<String, Any?>()

    var delegate: SuperwallDelegate? = null

    /** The identified user's id, or null while the user is anonymous. */
    var userId: String? = null
        internal set

    val userAttributes: Map<String, Any?> get() = LinkedHashMap(attributes)

    var subscriptionStatus: SubscriptionStatus = SubscriptionStatus.UNKNOWN
        private set

    fun setSubscriptionStatus(status: SubscriptionStatus) {
        if (status == subscriptionStatus) return
        subscriptionStatus = status
        track("subscription_status_did_change", mapOf("subscription_status" to status.name))
    }

    /** Merges [changes] into the attributes; a null value removes its key. */
    internal fun mergeAttributes(changes: Map<String, Any?>) {
        changes.forEach { (key, value) -> if (value == null) attributes.remove(key) else attributes[key] = value }
        track("user_attributes", LinkedHashMap(attributes))
    }

    fun reset() {
        userId = null
        attributes.clear()
        track("reset", emptyMap())
    }

    internal fun track(name: String, params: Map<String, Any?>) {
        val info = SuperwallEventInfo(SuperwallEvent(name), params)
        main.post { delegate?.handleSuperwallEvent(info) }
    }

    companion object {
        lateinit var instance: Superwall
            private set

        fun configure(
            applicationContext: Application,
            apiKey: String,
            purchaseController: PurchaseController? = null,
            options: SuperwallOptions? = null,
            activityProvider: ActivityProvider? = null,
        ) {
            val superwall = Superwall(applicationContext, apiKey, purchaseController, options ?: SuperwallOptions(), activityProvider)
            instance = superwall
            superwall.track("configured", mapOf("should_preload" to superwall.options.paywalls.shouldPreload))
        }
    }
}
