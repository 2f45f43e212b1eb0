/*
 * Serializable id and date pair that workflow events carry as creationData.
 */
package workflow.events

import java.util.Date
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CreationData(
    @Contextual val id: UUID,
    @Contextual val date: Date,
)
