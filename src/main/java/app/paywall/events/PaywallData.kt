/*
 * Holds the identifiers tying an event to a paywall, offering, placement and targeting rule;
 * toString prints it under the name Data.
 */
package app.paywall.events

internal data class PaywallData(
    val paywallId: String?,
    val offeringId: String?,
    val placementIdentifier: String?,
    val targetingRevision: Int?,
    val targetingRuleId: String?,
) {
    override fun toString(): String =
        "Data(paywallId=$paywallId, offeringId=$offeringId, placementIdentifier=$placementIdentifier, targetingRevision=$targetingRevision, targetingRuleId=$targetingRuleId)"
}
