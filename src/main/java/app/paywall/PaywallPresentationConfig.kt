/*
 * Holds the options for one paywall presentation: the activity to present from, per-paywall
 * traits, the entitlement and back-navigation switches, an optional loading budget, a style and a
 * fullscreen switch. Every field has a default, so DEFAULT is simply the no-argument instance.
 * Equality is the generated data-class one. hashCode and toString are written out by hand, and
 * both also account for a presentationMode that is always null.
 */
package app.paywall

import android.app.Activity
import com.velnelia.paywall.core.HeliumUserTraits

/**
 * Configuration for presenting a paywall.
 *
 * @property fromActivityContext The [Activity] context to use when presenting the view.
 * @property customPaywallTraits Use this to provide a custom set of paywall traits for this specific paywall view.
 * @property dontShowIfAlreadyEntitled If true, does not display the paywall if the user is already entitled.
 * @property disableSystemBackNavigation If true, the system back gesture/button is disabled on the paywall screen,
 *   preventing users from dismissing the paywall via back navigation. Defaults to `false`.
 */
data class PaywallPresentationConfig(
    val fromActivityContext: Activity? = null,
    val customPaywallTraits: HeliumUserTraits? = null,
    val dontShowIfAlreadyEntitled: Boolean = false,
    val disableSystemBackNavigation: Boolean = false,
    /**
     * Optional override for the presentation loading budget, in milliseconds.
     */
    val loadingBudgetInMs: Long? = null,
    val presentationStyle: PresentationStyle? = null,
    val fullscreen: Boolean = false,
) {
    /**
     * Folds each field in declaration order as result * 31 + hash, with null fields adding 0.
     * Since false hashes to 1237, DEFAULT's first three steps give 0, 0 and 1237. It uses the same
     * fields as the generated equals, so equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = fromActivityContext?.hashCode() ?: 0
        result = result * 31 + (customPaywallTraits?.hashCode() ?: 0)
        result = result * 31 + dontShowIfAlreadyEntitled.hashCode()
        result = result * 31 + disableSystemBackNavigation.hashCode()
        result = result * 31 + (loadingBudgetInMs?.hashCode() ?: 0)
        result = result * 31 + (presentationStyle?.hashCode() ?: 0)
        result = result * 31 + fullscreen.hashCode()
        // presentationMode is always null and contributes 0
        return result * 31
    }

    /**
     * Prints presentationMode as a fixed null after the real fields.
     */
    override fun toString(): String =
        "PaywallPresentationConfig(fromActivityContext=$fromActivityContext" +
            ", customPaywallTraits=$customPaywallTraits" +
            ", dontShowIfAlreadyEntitled=$dontShowIfAlreadyEntitled" +
            ", disableSystemBackNavigation=$disableSystemBackNavigation" +
            ", loadingBudgetInMs=$loadingBudgetInMs" +
            ", presentationStyle=$presentationStyle" +
            ", fullscreen=$fullscreen, presentationMode=null)"

    companion object {
        /**
         * A shared instance with every default: no activity, traits, budget or style, both
         * switches false and not fullscreen.
         */
        val DEFAULT = PaywallPresentationConfig()
    }
}
