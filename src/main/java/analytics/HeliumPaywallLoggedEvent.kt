package analytics

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Serializable payload of a logged paywall analytics event. */
@Serializable
data class HeliumPaywallLoggedEvent(
  val heliumEvent: JsonObject,
  val fetchedConfigId: String,
  val timestamp: String,
  @Required
  val isHeliumEvent: Boolean = true,
  val contextTraits: Map<String, JsonElement>?,
  val experimentID: String?,
  @Required
  val modelID: String? = null,
  val paywallID: Int?,
  val paywallUUID: String?,
  val organizationID: String?,
  val heliumPersistentID: String?,
  val userId: String?,
  val hasCustomUserId: Boolean,
  val heliumInitializeId: String?,
  val heliumSessionID: String?,
  val heliumPaywallSessionId: String?,
  val appAttributionToken: String?,
  @Required
  val appTransactionId: String? = null,
  val revenueCatAppUserID: String?,
  val thirdPartyAnalyticsAnonymousId: String? = null,
  val isFallback: Boolean?,
  val experimentInfo: JsonObject?,
  val downloadStatus: String?,
  val additionalFields: JsonElement?,
  val additionalPaywallFields: JsonElement?
)
