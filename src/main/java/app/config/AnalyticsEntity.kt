/*
 * Holds the Segment browser write key and analytics endpoint as strings.
 */
package app.config

data class AnalyticsEntity (
    val segmentBrowserWriteKey: String,
    val segmentAnalyticsEndpoint: String
)
