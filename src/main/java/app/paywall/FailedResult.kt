/*
 * Wraps an exception as a failed paywall result with readable text.
 */
package app.paywall

data class FailedResult(val exception: Exception) : PaywallBase() {
    override fun toString() = "Failed(exception=$exception)"
}
