/*
 * Pairs an optional paywall entity with an optional reason it is unavailable, and compares and
 * hashes by those two values.
 */
package app.paywall

import app.billing.event.PaywallUnavailableReason

class PaywallEntityResult(
  val entityAndContent: PaywallEntityAndContent?,
  val paywallUnavailableReason: PaywallUnavailableReason?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaywallEntityResult) return false

    if (entityAndContent != other.entityAndContent) return false
    if (paywallUnavailableReason != other.paywallUnavailableReason) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field counts as 0, so a result with both fields null hashes to 0; otherwise the
    // entity hash is multiplied by 31 and then the reason hash is added.
    var result = entityAndContent?.hashCode() ?: 0
    result = 31 * result + (paywallUnavailableReason?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PaywallEntityAndContentResult(entityAndContent=$entityAndContent, paywallUnavailableReason=$paywallUnavailableReason)"
  }
}
