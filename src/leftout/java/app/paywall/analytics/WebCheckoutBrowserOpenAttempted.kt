/*
 * Analytics event recording which provider a checkout browser launch was tried with and whether it
 * succeeded.
 */
package app.paywall.analytics

import jsonbuilder.JsonPropertiesBuilder
import jsonhelpers.AttachmentComposables
import kotlinx.serialization.json.c_2

internal data class WebCheckoutBrowserOpenAttempted(
    val provider: String,
    val success: Boolean
) : AnalyticsEvent {
    override val name: String = "web_checkout_browser_open_attempted"
    /**
     * Both keys are always written, so a failed launch sends success false rather than omitting
     * it.
     */
    override val properties: c_2 = JsonPropertiesBuilder().also { builder ->
        AttachmentComposables.putString(builder, "provider", provider)
        AttachmentComposables.putBoolean(builder, "success", success)
    }.build()
}
