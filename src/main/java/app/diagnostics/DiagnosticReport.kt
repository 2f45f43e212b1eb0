/*
 * A developer-facing report on why a paywall was not shown: its category, a summary, what the
 * developer should know, what users see, the action offered and the label of the trigger.
 */
package app.diagnostics

enum class DiagnosticCategory { EXPECTED, SETUP, NETWORK, INTEGRATION_ERROR }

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
