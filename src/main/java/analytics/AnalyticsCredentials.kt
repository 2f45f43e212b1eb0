package analytics

/**
 * Credentials for the analytics service
 */
data class AnalyticsCredentials(
  val writeKey: String,
  val host: String,
)
