/*
 * What analytics events are built from: the mapper from SDK events to logged events, the mapper of
 * experiment info, and the SDK state every logged event carries (config, organization, download
 * status, and the trigger last shown).
 */
package analytics

import app.experiment.ExperimentInfo
import app.paywall.IdentityAnalyticsData
import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.analytics.HeliumPaywallLoggedEvent
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import paywall.event.TimedEvent

internal interface EventMapper {
    fun eventName(event: TimedEvent): String

    /** The trigger an event belongs to, if any. */
    fun eventId(event: TimedEvent): String?

    fun buildLoggedEvent(
        event: TimedEvent,
        contextTraits: Map<String, JsonElement>?,
        identityData: IdentityAnalyticsData,
        baseAnalyticsData: BaseAnalyticsData,
        experimentInfo: ExperimentInfo?,
        heliumPaywallSessionId: String?,
    ): HeliumPaywallLoggedEvent
}

interface ExperimentInfoAnalyticsMapper {
    fun toJson(experimentInfo: ExperimentInfo): JsonObject
}

data class BaseAnalyticsData(
    val fetchedConfigId: String,
    val organizationID: String?,
    val downloadStatus: DownloadStatus,
    val additionalFields: JsonElement?,
    val experimentID: String?,
    val modelID: String?,
    val paywallID: Int?,
    val paywallUUID: String?,
    val isFallback: Boolean?,
    val additionalPaywallFields: JsonElement?,
) {
    fun withInitializeResponse(response: InitializeSDKApiResponse) = copy(
        fetchedConfigId = response.fetchedConfigID,
        organizationID = response.organizationID,
        additionalFields = response.additionalFields?.let { JsonObject(it) },
    )

    fun withTrigger(entity: PaywallTriggerEntity) = copy(
        experimentID = entity.experimentID,
        paywallID = entity.paywallID,
        paywallUUID = entity.uuid,
        isFallback = entity.isFallback,
        additionalPaywallFields = entity.additionalPaywallFields,
    )

    companion object {
        val empty = BaseAnalyticsData("null", null, DownloadStatus.NotYetDownloaded, null, null, null, null, null, null, null)
    }
}
