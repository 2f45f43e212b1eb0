/*
 * Serializable paywall with its versions and an optional second-try paywall, null when absent.
 */
package app.controlpanel

import kotlinx.serialization.Serializable

@Serializable
data class PaywallPreviewEntry(
  val paywallUuid: String,
  val paywallName: String,
  val versions: List<PaywallPreviewVersion>,
  val secondTry: PaywallPreviewSecondTry? = null
)
