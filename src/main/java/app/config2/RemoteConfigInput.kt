/*
 * Bundles the API key, user id and context, existing bundle ids (nulls allowed) and experiment
 * allocation history into one input value.
 */
package app.config2

import com.velnelia.paywall.core.identity.model.CodableUserContext
import kotlinx.serialization.json.JsonObject

data class RemoteConfigInput(
    val apiKey: String,
    val userId: String,
    val userContext: CodableUserContext,
    val existingBundleIds: List<String?>,
    val experimentAllocationHistory: JsonObject
)
