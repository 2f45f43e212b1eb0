/*
 * Holds one user's identity for the SDK: a process-wide session id, a per-initialize instance id,
 * a persistent random id and an optional custom user id kept in SharedPreferences, plus in-memory
 * ids and user traits. The companion's initialize builds the shared instance from the app's
 * preferences and saved traits. getOrCreateInstance returns that instance, or a throwaway one
 * without preferences before initialize has run. Reads such as persistentUserId, activeUserId and
 * hasCustomUserId query preferences on each access, so writes through storeUserId show up
 * immediately. toSnapshot and buildUserContext combine these values for analytics and user
 * context.
 */
package com.velnelia.paywall.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.paywall.IdentityAnalyticsData
import app.traits.HeliumUserTraitsStore
import app.traits.TraitsListener
import com.velnelia.paywall.core.identity.model.CodableUserContext
import java.util.UUID

/**
 * Manages user identity across the Helium SDK.
 *
 * Holds the session's identifiers, resolves the user ID through a fallback chain,
 * keeps user traits, and builds identity snapshots and user contexts.
 */
public class IdentityManager private constructor(
    internal val preferences: SharedPreferences?,
    private var userTraits: HeliumUserTraits = HeliumUserTraits(emptyMap()),
    private val launchInfo: HeliumConfigurationUserState,

    public val sessionId: String,
    public val instanceId: String,
    private val listener: TraitsListener?,
) {
    /**
     * Read on every access. With no preferences nothing is stored, so each read on an
     * uninitialized instance yields a new UUID.
     */
    public val persistentUserId: String get() = getOrCreateUuid("heliumPersistentUserId")
    /**
     * Picks the first non-null of override, fallback and persistent id. With override null and
     * fallback "f" the result is "f"; with both null it is the persistent UUID.
     */
    public val resolvedUserId: String
        get() = userIdOverride ?: fallbackUserId ?: persistentUserId

    public var userIdOverride: String? = null

    public var fallbackUserId: String? = null
    public var revenueCatAppUserId: String? = null
        private set
    public var cachedCustomerId: String? = null
    public var organizationId: String? = null
        private set
    public var appPackageName: String? = null
        private set

    public fun updateOrganizationId(organizationId: String) {
        this.organizationId = organizationId
    }

    public fun updateRevenueCatAppUserId(rcAppUserId: String) {
        revenueCatAppUserId = rcAppUserId
    }

    /** Get the stored user ID from SharedPreferences (may differ from resolvedUserId). */
    public fun getStoredUserId(): String? = preferences?.getString("heliumUserId", null)

    /** Third-party analytics anonymous ID, persisted in SharedPreferences. */
    public var thirdPartyAnalyticsAnonymousId: String?
        get() = preferences?.getString("heliumThirdPartyAnalyticsAnonymousId", null)
        set(value) {
            // Without preferences the setter returns without storing anything. A null value
            // removes the key instead of storing null.
            val editor = preferences?.edit() ?: return
            if (value != null) {
                editor.putString("heliumThirdPartyAnalyticsAnonymousId", value)
            } else {
                editor.remove("heliumThirdPartyAnalyticsAnonymousId")
            }
            editor.apply()
        }

    public var stripeCustomerId: String?
        get() = preferences?.getString("heliumStripeCustomerId", null)
        set(value) {
            val editor = preferences?.edit() ?: return
            if (value != null) {
                editor.putString("heliumStripeCustomerId", value)
            } else {
                editor.remove("heliumStripeCustomerId")
            }
            editor.apply()
        }

    /**
     * False both when the flag was never written and when there are no preferences.
     */
    public val hasCustomUserId: Boolean
        get() = preferences?.getBoolean("heliumHasCustomUserId", false) ?: false

    // ── Identity storage (SharedPreferences) ──

    public fun storeUserId(userId: String?) {
        val editor = preferences?.edit() ?: return
        // The flag is written and removed together with the id, so hasCustomUserId follows
        // whatever this method last stored.
        if (userId != null) {
            editor.putString("heliumUserId", userId)
            editor.putBoolean("heliumHasCustomUserId", true)
        } else {
            editor.remove("heliumUserId")
            editor.remove("heliumHasCustomUserId")
        }
        editor.apply()
    }

    // ── User Traits ──

    public fun setUserTraits(traits: HeliumUserTraits) {
        this.userTraits = traits
        // The in-memory value is replaced first; then the listener, when present, persists it.
        listener?.save(traits)
    }

    /**
     * Copies the map, so later changes to the copy and to the manager's traits stay apart.
     */
    public fun getTraitsCopy(): HeliumUserTraits = HeliumUserTraits(userTraits.traits.toMap())

    public fun clearListener() {
        listener?.clear()
    }

    // ── Snapshot & context ──

    public val activeUserId: String
        get() = getStoredUserId() ?: persistentUserId

    // UUID persisted in SharedPreferences under the given key
    private fun getOrCreateUuid(key: String): String {
        // Returns the stored value when present. Otherwise it generates a new id, writes it with
        // apply and returns it without waiting for the write to finish.
        preferences?.getString(key, null)?.let { return it }
        val newId = UUID.randomUUID().toString()
        preferences?.edit()?.putString(key, newId)?.apply()
        return newId
    }

    /**
     * userId comes from activeUserId, which is the stored custom id or else the persistent id, so
     * the in-memory override and fallback ids never appear in the snapshot.
     */
    public fun toSnapshot(): IdentityAnalyticsData {
        return IdentityAnalyticsData(
            heliumPersistentID = persistentUserId,
            userId = activeUserId,
            hasCustomUserId = hasCustomUserId,
            heliumSessionID = sessionId,
            heliumInitializeId = instanceId,
            appAttributionToken = cachedCustomerId,
            revenueCatAppUserID = revenueCatAppUserId,
            thirdPartyAnalyticsAnonymousId = thirdPartyAnalyticsAnonymousId,
        )
    }

    public companion object {
        /** Shared instance. */
        private var instance: IdentityManager? = null

        /** Get the shared instance, or a fallback instance before initialization. */
        public fun getOrCreateInstance(): IdentityManager {
            // The fallback is not saved in instance, so each call before initialize builds a new
            // one with no preferences and no traits listener, and values set on it are lost.
            return instance ?: IdentityManager(
                preferences = null,
                launchInfo = HeliumConfigurationUserState.getEmpty(),
                sessionId = "",
                instanceId = "",
                listener = null,
            )
        }

        // Generated once per process
        private val globalSessionId: String = UUID.randomUUID().toString()

        /** Initialize the shared instance. */
        public fun initialize(
            context: Context,
            userId: String?,
            traits: HeliumUserTraits?,
        ) {
            val prefs = context.applicationContext
                .getSharedPreferences("com.velnelia.sdk.identity", Context.MODE_PRIVATE)

            // Set first install time on HeliumController
            HeliumController.state.services().setFirstInstallTime(getFirstInstallTime(prefs, context))

            val traitsStore = HeliumUserTraitsStore(prefs)
            // Explicit traits take priority over saved ones, and empty traits are used when
            // neither exists.
            val resolvedTraits = traits ?: traitsStore.load() ?: HeliumUserTraits(emptyMap())

            // New instance_id per initialize() call.
            // session_id is shared within the process.
            val instanceId = UUID.randomUUID().toString()
            // The first-launch flag is taken before anything reads persistentUserId, because that
            // read creates the key and would make every launch look like a later one.
            val launchInfo = HeliumConfigurationUserState.create(
                !prefs.contains("heliumPersistentUserId"),
                prefs,
            )

            val manager = IdentityManager(
                preferences = prefs,
                userTraits = resolvedTraits,
                launchInfo = launchInfo,
                sessionId = globalSessionId,
                instanceId = instanceId,
                listener = traitsStore,
            )
            manager.appPackageName = context.packageName

            // A null userId leaves any previously stored id in place rather than clearing it.
            if (userId != null) {
                manager.storeUserId(userId)
            }
            // Only caller-supplied traits are written back; loaded traits are already in the
            // store.
            if (traits != null) {
                traitsStore.save(resolvedTraits)
            }

            // Assigned last, so callers get the fallback instance until the manager is fully set
            // up.
            instance = manager
        }

        /**
         * Tear down the shared instance so a subsequent [initialize] starts with
         * a fresh [IdentityManager]. SharedPreferences data is left untouched.
         */
        public fun reset() {
            instance = null
        }

        /**
         * Get the app's first install time from persistent storage.
         * Fetches once from PackageManager, then persists.
         */
        @Suppress("DEPRECATION")
        public fun getFirstInstallTime(prefs: SharedPreferences, context: Context): Long? {
            // 0 marks "not yet stored", so the package manager is queried only until a value has
            // been persisted.
            var installTime = prefs.getLong("heliumFirstInstallTime", 0L)
            return try {
                if (installTime == 0L) {
                    installTime = context.packageManager
                        .getPackageInfo(context.packageName, 0)
                        .firstInstallTime
                    prefs.edit().putLong("heliumFirstInstallTime", installTime).apply()
                }
                installTime
            } catch (e: Exception) {
                Log.e("Helium", "Package information could not be fetched")
                // On failure nothing is persisted, so the next call queries the package manager
                // again.
                null
            }
        }
    }

    public fun buildUserContext(context: Context): CodableUserContext {
        // The session id, persistent id and organization id are set after create, so these fields
        // hold this manager's values regardless of what create filled in.
        val ctx = CodableUserContext.create(context, userTraits, launchInfo)
        ctx.heliumSessionId = sessionId
        ctx.heliumPersistentId = persistentUserId
        ctx.organizationID = organizationId
        return ctx
    }
}
