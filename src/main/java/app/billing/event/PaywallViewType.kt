/*
 * How a paywall is shown; value is the name sent with the open event.
 */
package app.billing.event

enum class PaywallViewType(val value: String) {
    PRESENTED("presented"),
    EMBEDDED("embedded"),
    DIALOG("dialog"),
}
