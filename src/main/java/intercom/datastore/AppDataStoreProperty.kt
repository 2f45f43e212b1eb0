package intercom.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Singleton DataStore instance for App preferences.
 */
internal val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_datastore"
)
