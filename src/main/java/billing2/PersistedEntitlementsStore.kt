/*
 * Stores a trigger-to-entitlement map in a private shared preferences file and reads single flags
 * back.
 */
package billing2

import android.content.Context
import android.content.SharedPreferences

/**
 * Persists entitlement flags, keyed by trigger, in shared preferences.
 */
internal class PersistedEntitlementsStore(
    context: Context
) : PersistedEntitlementsStorage {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("helium_persisted_entitlements", Context.MODE_PRIVATE)

    override fun saveEntitlements(values: Map<String, Boolean>) {
        val editor = prefs.edit()
        // Clearing first makes each save replace the whole map, so triggers absent from values are
        // dropped. apply writes asynchronously.
        editor.clear()
        values.forEach { (trigger, isEntitled) ->
            editor.putBoolean(trigger, isEntitled)
        }
        editor.apply()
    }

    override fun get(trigger: String): Boolean? {
        // contains separates a trigger never saved, returned as null, from one saved as false.
        return if (prefs.contains(trigger)) {
            prefs.getBoolean(trigger, false)
        } else {
            null
        }
    }

    companion object
}
