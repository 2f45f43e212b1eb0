/*
 * Serializable request body holding a list of ad backend events.
 */
package ads.events

import com.revenuecat.purchases.common.events.BackendEvent
import kotlinx.serialization.Serializable

@Serializable
data class AdEventsRequest(
    val events: List<BackendEvent.Ad>,
)
