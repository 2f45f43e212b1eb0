/*
 * How the page's handler opens a second-try paywall through what its view model hands events to
 * (app.util2.DataHolder lacks this member): the presentation's second-try listener opens the
 * trigger's paywall on the main thread, and the answer says whether it opened.
 */
package app.tasks5

import app.util2.DataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DataHolder.runAsync(trigger: String): Boolean =
    withContext(Dispatchers.Main) { first.secondTryListener?.matches(trigger) ?: false }
