/*
 * The paywall's purchase results beside FailedResult: the purchase went through, or the user
 * cancelled it.
 */
package app.paywall

data object Success : PaywallBase()

data object Cancelled : PaywallBase()
