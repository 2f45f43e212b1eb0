/*
 * A thin front for IdentityStore that forwards setting, reloading and applying identity. Once
 * Helium is initialized it reads the user id straight from the stored heliumUserId; before that it
 * uses the store's in-memory field.
 */
package app.paywall

import app.helium.util.HeliumSupport

internal class UserIdentity {
    fun getUserId(): String? =
        if (Helium.isInitialized()) HeliumSupport.currentOrDefault().preferences?.getString("heliumUserId", null)
        else identityStore.userId

    fun setUserId(newUserId: String?) = identityStore.setUserId(newUserId)

    fun reloadState(clearTraits: Boolean) = identityStore.reloadState(clearTraits)

    fun applyIdentity(manager: HeliumIdentityManager) {
        identityStore.applyIdentity(manager)
    }

    private val identityStore = IdentityStore()
}
