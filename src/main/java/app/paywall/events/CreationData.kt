/*
 * Gives each event a fresh random UUID and creation time by default.
 */
package app.paywall.events

import java.util.Date
import java.util.UUID

internal data class CreationData(
    val id: UUID = UUID.randomUUID(),
    val date: Date = Date(),
)
