package app.paywall.webview

import android.content.Intent
import app.paywall.PresentationStyle
import result.PaywallResult

/**
 * Successful result with the [intent] and its [presentationStyle].
 */
data class Success(
    val intent: Intent,
    val isEntitled: Boolean?,
    val presentationStyle: PresentationStyle
) : PaywallResult()
