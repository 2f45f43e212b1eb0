/*
 * Pairs a UTC epoch time in milliseconds with the age of the last NTP sync.
 */
package app.time

data class KronosTime(
    /** The Kronos time represented in UTC milliseconds since the unix epoch. */
    val posixTimeMs: Long,
    /** The time since the last Ntp sync in milliseconds, or null. */
    val timeSinceLastNtpSyncMs: Long?,
)
