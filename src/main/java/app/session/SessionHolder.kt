/*
 * Holds the messenger's current session: load returns the cached one, or starts a new one with a
 * fresh id.
 */
package app.session

import java.util.UUID

object SessionHolder {
    var cached: String? = null

    fun load(): String = cached ?: UUID.randomUUID().toString().also { cached = it }
}
