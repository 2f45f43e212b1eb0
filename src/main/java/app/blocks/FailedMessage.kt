/*
 * Pairs a failure message string with a no-argument retry-click callback.
 */
package app.blocks

internal data class FailedMessage(
    val message: String,
    val onRetryMessageClicked: () -> Unit,
)
