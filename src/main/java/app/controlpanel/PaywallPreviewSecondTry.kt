/*
 * Serializable second-try paywall; only uuid and name are required, and other fields default to
 * null when absent.
 */
package app.controlpanel

import kotlinx.serialization.Serializable

@Serializable
data class PaywallPreviewSecondTry(
  val paywallUuid: String,
  val paywallName: String,
  val versionStatus: String? = null,
  val bundleUrl: String? = null,
  val productIds: List<String>? = null,
  val stripeProductIds: List<String>? = null,
  val shouldEnableScroll: Boolean? = null
)
