package app.paywall

/**
 * Metadata about a paywall presentation.
 */
data class PaywallInfo(
    /** The name of the template used to render the presentation/paywall view */
    val paywallTemplateName: String,
    /** shouldShow is true if the presentation would show */
    val shouldShow: Boolean,
)
