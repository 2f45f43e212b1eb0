/*
 * The preference key under which the messenger keeps a preview's URL.
 */
package intercom.datastore

import androidx.datastore.preferences.core.stringPreferencesKey

object PreviewKeys {
    val PREVIEW_URL = stringPreferencesKey("preview_url")
}
