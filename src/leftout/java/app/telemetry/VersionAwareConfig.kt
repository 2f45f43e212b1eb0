/*
 * Extends the shared config store so that one key is read from an integer preference instead of
 * the inherited lookup. Every other key still goes through the parent's getValue.
 */
package app.telemetry

import analytics.core.ConfigKey
import app.allocation.AllocationStorage
import app.collections.CollectionsHolder
import app.config.ConfigStore
import app.storage.ConfigSource
import app.coroutines.x_2

class VersionAwareConfig(
    source: ConfigSource,
    allocationStorage: AllocationStorage,
    collectionsHolder: CollectionsHolder,
    first: String,
    second: String,
    dispatcher: x_2
) : ConfigStore(source, allocationStorage, collectionsHolder, first, second, dispatcher) {

    /**
     * Adds special handling for `ConfigKey.LegacyAppBuild`:
     * the integer stored under the key's preference name is read and, if present,
     * converted to a string and returned. All other keys use the default lookup.
     *
     * @param key Config key to look up.
     * @return The resolved configuration value or null if not found.
     */
    override fun getValue(key: ConfigKey): String? {
        return when (key) {
            ConfigKey.LegacyAppBuild -> {
                val legacy = key.preferenceKey
                // -1 is the default when the preference is absent, so a stored value of exactly -1
                // also yields null. For example, a stored 42 is returned as "42".
                val legacyInt = preferences.getInt(legacy, -1)
                if (legacyInt != -1) legacyInt.toString() else null
            }

            else -> super.getValue(key)
        }
    }
}
