/*
 * What a presentation that fell back reports to the control panel, carried as JSON in the intent
 * extra "helium_fallback_status_snapshot": the trigger asked for, the trigger whose fallback entry
 * served it, and that paywall's template name and uuid when known.
 */
package com.velnelia.paywall.ui.controlpanel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class FallbackStatusSnapshot(
    val requestedTrigger: String,
    val resolvedTrigger: String,
    val templateName: String? = null,
    val paywallUuid: String? = null,
) {
    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
