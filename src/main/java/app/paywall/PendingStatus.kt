/*
 * The paywall's purchase result beside Success, Cancelled and FailedResult: the purchase was
 * accepted but is not paid yet (it completes later, outside the paywall).
 */
package app.paywall

data object PendingStatus : PaywallBase()
