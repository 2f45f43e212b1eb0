package app.paywall.cards

import app.controlpanel.PaywallPreviewSecondTry

/**
 * One version row within a [PaywallCardUiModel].
 */
data class VersionRowUiModel(
    val versionId: String,
    val displayLabel: String,
    val formattedDate: String?,
    val statusColor: Int,
    val isPreviewable: Boolean,
    val showDivider: Boolean,
    val bundleUrl: String?,
    val productIds: List<String>,
    val stripeProductIds: List<String>,
    val shouldEnableScroll: Boolean?,
    val secondTry: PaywallPreviewSecondTry?,
)
