/*
 * Keeps the identity that is stamped on each paywall user context, and stores its ids under fixed
 * keys in the optional shared preferences. createUserContext reads persistentId, which creates and
 * stores the per-install id the first time it is read. getUserId prefers a stored custom id over
 * that persistent id. setUserId keeps the custom id and its flag in step. With no preferences,
 * every write is skipped.
 */
package app.paywall

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.e0_2
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.identity.model.CodableUserContext
import java.util.UUID

/**
 * Owns the app-local paywall identity that is sent as part of a user's traits:
 * the session id, the persistent id (per-install), an optional custom user id,
 * and an optional organization id.
 *
 * Ids are kept in the given shared preferences when there are any.
 */
internal class UserIdentity(
    val preferences: SharedPreferences?,
    var userTraits: HeliumUserTraits?,
    val contextProvider: UserContextProvider,
    val heliumSessionId: String,
    val heliumDeviceId: String,
    val messagingService: e0_2?
) {
    var customUserId: String? = null
    /**
     * Copied as organizationID into each context that createUserContext builds.
     */
    var orgId: String? = null
    var persistentUserId: String? = null

    companion object {
        @JvmField
        var instance: UserIdentity? = null

        /**
         * Generated once, when the companion is initialised, so it stays the same for the life of
         * the process; createUserContext stamps the constructor's heliumSessionId rather than this
         * value.
         */
        @JvmField
        val HeliumSessionId: String = UUID.randomUUID().toString()
    }

    /**
     * Builds a user context, with the user traits only if asked for, and stamps it with the identity.
     */
    fun createUserContext(
        includeUserTraits: Boolean,
        context: Context
    ): CodableUserContext {
        val codableUserTraits = CodableUserContext.create(
            context,
            if (includeUserTraits) userTraits else null,
            contextProvider
        )
        codableUserTraits.apply {
            heliumSessionId = this@UserIdentity.heliumSessionId
            // Reading persistentId here can create and store the id, so the first context built on
            // an install fixes it.
            heliumPersistentId = this@UserIdentity.persistentId
            organizationID = this@UserIdentity.orgId
        }

        return codableUserTraits
    }

    /**
     * Stable per-install identifier stored in the preferences, generating a fresh one if missing.
     */
    val persistentId: String
        get() {
            preferences?.getString("heliumPersistentUserId", null)?.let { return it }

            val id = UUID.randomUUID().toString()
            // Without preferences nothing is stored, so every read of persistentId yields a new
            // UUID.
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("heliumPersistentUserId", id)
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the id, so an immediate second read returns the same value.
                editor.apply()
            }
            return id
        }

    /**
     * Returns the custom user id if one is set, else the persistent id.
     */
    fun getUserId(): String =
        preferences?.getString("heliumUserId", null) ?: persistentId

    /**
     * Whether a custom user id (vs the persistent default) is in use.
     */
    fun hasCustomUserId(): Boolean =
        preferences?.getBoolean("heliumHasCustomUserId", false) ?: false

    /**
     * Persists or clears the custom user id.
     */
    fun setUserId(userId: String?) {
        if (preferences != null) {
            val editor = preferences.edit()
            // Both keys are written in one edit, so the id and the flag read by hasCustomUserId
            // change together.
            if (userId != null) {
                editor.putString("heliumUserId", userId)

                // Mark that this is a custom user id
                editor.putBoolean("heliumHasCustomUserId", true)
            } else {
                // After clearing, getUserId falls back to persistentId and hasCustomUserId reports
                // false.
                editor.remove("heliumUserId")

                // If no user id, reset custom user id tracking
                editor.remove("heliumHasCustomUserId")
            }

            editor.apply()
        }
    }


    fun reloadState(clearTraits: Boolean) = identityStore.reloadState(clearTraits)

    fun applyIdentity(manager: HeliumIdentityManager) {
        identityStore.applyIdentity(manager)
    }

    private val identityStore = IdentityStore()
}
