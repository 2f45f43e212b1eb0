/*
 * The observable state of the messenger's session, set when a session is created.
 */
package app.session

import androidx.lifecycle.MutableLiveData

object ThemeLocals {
    val state = MutableLiveData<String>()
}
