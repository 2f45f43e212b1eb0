/*
 * Implements the user identity API on top of IdentityManager. Once HeliumController reports
 * initialization, each read and write goes to the shared manager; before that, values land in
 * volatile fields of this object. The check runs on every call, so the same call can reach the
 * cache or the manager depending on timing. reset clears the cached ids and decides whether traits
 * are carried over from the manager.
 */
package com.velnelia.paywall.core

import analytics.Analytics
import app.paywall.UserIdentity

/**
 * Implements [UserIdentity] by delegating to [IdentityManager] once the SDK is
 * initialized, and by caching values before that.
 */
public class IdentityStore : UserIdentity {

    override val userIdOverride: String?
        get() = if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().userIdOverride
        else
            cachedAnonymousId

    override val thirdPartyAnalyticsAnonymousId: String?
        get() = if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().thirdPartyAnalyticsAnonymousId
        else
            cachedThirdPartyId

    override fun storeUserId(userId: String?) {
        // Before initialization, only cache the value.
        if (HeliumController.state.isInitialized()) {
            // With stored id "a" and the custom flag set, storeUserId("a") writes nothing, and
            // storeUserId("b") writes and calls identify. storeUserId(null) clears the stored id
            // without calling identify.
            val isSameUser = userId == IdentityManager.getOrCreateInstance().getStoredUserId()
            if (!isSameUser || !IdentityManager.getOrCreateInstance().hasCustomUserId) {
                IdentityManager.getOrCreateInstance().storeUserId(userId)
                if (userId != null && !isSameUser) {
                    Analytics.getInstance()?.identify()
                }
            }
        } else {
            cachedUserId = userId
        }
    }

    override fun setRevenueCatAppUserId(userId: String?) {
        if (HeliumController.state.isInitialized()) {
            // After initialization a null id is ignored and the earlier value is kept; before
            // initialization, null overwrites the cache.
            if (userId != null) IdentityManager.getOrCreateInstance().updateRevenueCatAppUserId(userId)
        } else {
            cachedRcAppUserId = userId
        }
    }

    override fun getFallbackUserId(): String? =
        if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().fallbackUserId
        else
            cachedSessionId

    override fun getRevenueCatAppUserId(): String? =
        if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().revenueCatAppUserId
        else
            cachedRcAppUserId

    override fun getStoredUserId(): String? =
        if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().getStoredUserId()
        else
            cachedUserId

    // ── Temp user traits storage (pre-init) ──
    @Volatile
    private var userTraits: HeliumUserTraits? = null

    /**
     * Traits set before initialization are held only here and are read back through getUserTraits.
     */
    override fun setUserTraits(customUserTraits: HeliumUserTraits) {
        if (HeliumController.state.isInitialized())
            IdentityManager.getOrCreateInstance().setUserTraits(customUserTraits)
        else
            userTraits = customUserTraits
    }

    // ── Cached values for pre-init (delegates before HeliumController.state.isInitialized()) ──
    @Volatile
    private var cachedUserId: String? = null
    @Volatile
    private var cachedRcAppUserId: String? = null
    @Volatile
    private var cachedAnonymousId: String? = null
    @Volatile
    private var cachedSessionId: String? = null
    @Volatile
    private var cachedThirdPartyId: String? = null

    fun getUserTraits(): HeliumUserTraits? = userTraits

    /** Reset all cached state. */
    fun reset(preserveUserIdentity: Boolean) {
        // When identity is not preserved and the SDK is initialized, the manager's traits are
        // copied into this store. Every other case drops them, and preserving while initialized
        // also clears the manager's traits listener.
        if (!preserveUserIdentity && HeliumController.state.isInitialized()) {
            userTraits = IdentityManager.getOrCreateInstance().getTraitsCopy()
        } else {
            userTraits = null
            if (preserveUserIdentity && HeliumController.state.isInitialized()) {
                IdentityManager.getOrCreateInstance().clearListener()
            }
        }

        // Cached ids are cleared in every case, whatever preserveUserIdentity is.
        cachedUserId = null
        cachedRcAppUserId = null
        cachedAnonymousId = null
        cachedSessionId = null
        cachedThirdPartyId = null
    }
}
