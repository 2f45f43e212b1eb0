package app.paywall.cards

/**
 * One item in the Paywall Preview panel's RecyclerView.
 */
data class PaywallCardUiModel(
    val paywallUuid: String,
    val paywallName: String,
    val previewUrl: String?,
    val versions: ArrayList<VersionRowUiModel>,
)
