package app.settings

import kotlinx.serialization.Serializable

/** A subset of SDK settings relevant to diagnostics. */
@Serializable
data class DiagnosticsSettings(val enabled: Boolean? = null)
