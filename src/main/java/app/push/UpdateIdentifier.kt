/*
 * Pairs a timestamp with an update's UUID. The class has no equals or hashCode of its own, so
 * instances compare by identity.
 */
package app.push

import java.util.UUID

class UpdateIdentifier(
    val timestamp: Long,
    val updateId: UUID,
)
