/*
 * Holds the shared fields attached to core analytics events, with DEFAULT as the baseline.
 */
package analytics

import app.paywall.BundleDownloadStatus
import app.paywall.DownloadNotStarted
import kotlinx.serialization.json.JsonElement

/**
 * Base data shared by core analytics events
 */
data class BaseCoreAnalyticsData(
  val fetchedConfigId: String,
  val organizationID: String?,
  val downloadStatus: BundleDownloadStatus,
  val additionalFields: JsonElement?,
) {
  companion object {
    /**
     * fetchedConfigId is non-nullable, so the default uses the text "null" rather than a null
     * value.
     */
    val DEFAULT = BaseCoreAnalyticsData(
      fetchedConfigId = "null",
      organizationID = null,
      downloadStatus = DownloadNotStarted,
      additionalFields = null,
    )
  }
}
