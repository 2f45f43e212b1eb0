/*
 * Holds the user identity and decides where it lives. Before Helium is initialized, the user id is
 * kept in this object; afterwards it is read from and written to the SDK's preferences.
 * applyIdentity pushes rcAppUserId and the third-party anonymous id into a HeliumIdentityManager.
 * setUserId stores a new id, and on a change it also identifies with analytics and may start a
 * background customer sync.
 */
package app.paywall

import analytics.AnalyticsHolder
import app.helium.util.HeliumSupport
import app.paywall.checkout.PaymentProviderFlags
import com.velnelia.paywall.core.HeliumUserTraits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class IdentityStore {
    /**
     * Written here only while Helium is not initialized; after that, reloadState copies the stored
     * heliumUserId into it.
     */
    @Volatile @JvmField var userId: String? = null
    @Volatile var rcAppUserId: String? = null
    @Volatile var analyticsIdentity: AnalyticsIdentityManager = NoOpPaywallHandler
    @Volatile var traits: HeliumUserTraits? = null

    fun applyIdentity(manager: HeliumIdentityManager) {
        rcAppUserId?.let { manager.setRcAppUserId(it) }
        when (val identity = analyticsIdentity) {
            NoOpPaywallHandler -> Unit
            is ThirdPartyAnonymousId -> {
                val anonymousId = identity.anonymousId
                manager.preferences?.let { prefs ->
                    val editor = prefs.edit()
                    // A null anonymous id removes the stored key, so no earlier id stays behind.
                    if (anonymousId != null) {
                        editor.putString("heliumThirdPartyAnalyticsAnonymousId", anonymousId)
                    } else {
                        editor.remove("heliumThirdPartyAnalyticsAnonymousId")
                    }
                    editor.apply()
                }
            }
        }
    }

    fun reloadState(clearTraits: Boolean) {
        val helium = Helium.isInitialized()
        // Clearing wipes the in-memory traits and, once initialized, the persisted
        // heliumUserTraits entry. Without clearing, the traits are rebuilt as a copy of the SDK's
        // current ones.
        if (clearTraits) {
            traits = null
            if (helium) {
                HeliumSupport.currentOrDefault().traitsStore?.let { store ->
                    val editor = store.a.edit()
                    editor.remove("heliumUserTraits")
                    editor.apply()
                }
            }
        } else if (helium) {
            traits = HeliumUserTraits(HeliumSupport.currentOrDefault().userTraits.traits.toMap())
        }

        if (helium) userId = HeliumSupport.currentOrDefault().preferences?.getString("heliumUserId", null)
        // Cleared on every reload, even before initialization, so applyIdentity passes no id until
        // one is set again.
        rcAppUserId = null
        analyticsIdentity = if (helium) {
            ThirdPartyAnonymousId(
                HeliumSupport.currentOrDefault().preferences?.getString("heliumThirdPartyAnalyticsAnonymousId", null)
            )
        } else {
            analyticsIdentity
        }
    }

    fun setUserId(newUserId: String?) {
        if (Helium.isInitialized()) {
            val existingUserId = HeliumSupport.currentOrDefault().preferences?.getString("heliumUserId", null)
            // True when the new id equals the stored one. With stored "a" and new "a", the SDK id
            // is rewritten only if no custom user id exists, and no identify or sync follows. A
            // new "b" is always written and then triggers identify, plus the sync if any provider
            // flag is set.
            val isNewUserId = newUserId == existingUserId
            if (!isNewUserId || !HeliumSupport.currentOrDefault().hasCustomUserId()) {
                HeliumSupport.currentOrDefault().setUserId(newUserId)
                if (newUserId != null && !isNewUserId) {
                    AnalyticsHolder.analyticsClient?.identify()
                    val components = Helium.components
                    if (components.paymentProviders.get().value != 0) {
                        val providers: PaymentProviderFlags = components.paymentProviders.get()
                        scope.launch {
                            CustomerSyncTask(providers).run()
                        }
                    }
                }
            }
        } else {
            userId = newUserId
        }
    }

    /**
     * SupervisorJob keeps one failing sync from cancelling the scope for later launches. The work
     * runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
