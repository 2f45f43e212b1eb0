/*
 * Groups a fingerprint, an expiry and a reason, any of which may be null.
 */
package app.deduper

internal data class ShutdownFields(
    val fingerprint: String?,
    val expiry: Long?,
    val reason: String?
)
