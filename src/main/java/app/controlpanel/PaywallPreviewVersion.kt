/*
 * Serializable paywall version; id and status are required, while number, URLs, product lists,
 * scroll flag and save time default to null when absent.
 */
package app.controlpanel

import kotlinx.serialization.Serializable

@Serializable
data class PaywallPreviewVersion(
  val versionId: String,
  val versionStatus: String,
  val versionNumber: Int? = null,
  val bundleUrl: String? = null,
  val previewUrl: String? = null,
  val productIds: List<String>? = null,
  val stripeProductIds: List<String>? = null,
  val shouldEnableScroll: Boolean? = null,
  val lastSavedAt: String? = null
)
