/*
 * How a paywall's purchase action ended, as the paywall's view model reports it to the page's
 * message handler.
 */
package app.tasks5

enum class PurchaseOutcome { Succeeded, Cancelled, Failed, Pending }
