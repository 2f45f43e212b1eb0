package intercom.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Singleton DataStore instance for Device information.
 */
internal val Context.deviceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "device_datastore",
)
