/*
 * A developer-facing report on why a paywall was not shown: its category, a summary, what the
 * developer should know, what users see, the action offered and the label of the trigger.
 */
package app.diagnostics

/** [label] heads the diagnostic screen's banner, [reportName] names the category in a copied report. */
enum class DiagnosticCategory(val label: String, val reportName: String) {
    EXPECTED("Expected", "expected"),
    SETUP("Setup needed", "setup"),
    NETWORK("Network", "network"),
    INTEGRATION_ERROR("Integration error", "integration_error"),
}

/** A link the report offers: a button label and the page it opens. */
open class DiagnosticAction(val label: String, val url: String)

/** The report offers no link. */
object NoDiagnosticAction : DiagnosticAction("", "")

data class DiagnosticReport(
    val category: DiagnosticCategory,
    val summary: String,
    val developer: String,
    val impact: String,
    val action: DiagnosticAction,
    val triggerLabel: String,
)
