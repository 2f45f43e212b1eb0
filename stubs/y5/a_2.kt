// Stand-in for DataStore's MutablePreferences under its R8 name (a_2, whose e sets one value), as
// the Intercom modes of app/paywall/cards/PreviewImageFetcher write the messenger's preferences.
package y5

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class a_2(private val preferences: MutablePreferences) {
    fun <T> e(key: Preferences.Key<T>, value: T) {
        preferences[key] = value
    }
}
