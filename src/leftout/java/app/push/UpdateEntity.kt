/*
 * A mutable record of one update. It holds a fixed id, manifest and runtime version, plus a
 * status, counters and timestamps that change while the update is processed.
 */
package app.push

import android.net.Uri
import app.push.model.UpdateStatus
import org.json.JSONObject
import java.util.Date
import java.util.UUID

class UpdateEntity(
    val id: UUID,
    var commitTime: Date,
    val runtimeVersion: String,
    var scopeKey: String,
    val manifest: JSONObject,
    val manifestUri: Uri?,
    val metadata: Map<*, *>?
) {
    var serverTime: Long? = null

    var isLaunched: Boolean = false

    var retryCount: Int = 0

    var failureCount: Int = 0

    var status: UpdateStatus = UpdateStatus.PENDING

    var createdAt: Date = Date()

    /**
     * Only id and status are written out. A new entity gives {"id":"<uuid>","status":"PENDING"},
     * and all other fields are omitted.
     */
    fun toJsonString(): String =
        JSONObject(mapOf(
            "id" to this.id.toString(),
            "status" to this.status.name
        )).toString()
}
