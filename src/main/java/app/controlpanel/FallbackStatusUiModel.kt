/*
 * Records a requested trigger, what it resolved to, and the configured trigger count.
 */
package app.controlpanel

data class FallbackStatusUiModel(
  val requestedTrigger: String,
  val resolvedTrigger: String,
  val entryKind: FallbackEntryKind,
  val paywallName: String?,
  val configuredTriggerCount: Int,
)
