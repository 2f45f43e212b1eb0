/*
 * Turns an exception into a string code and a message, choosing by exception type. For b_2 the
 * code is e.b(), forced to 12501 when e.a().t() is true, and the message drops the repeated status
 * prefix. Every other exception gets fallbackCode, with m_2 also getting extra advice.
 */
package errors

import jt.d_2
import pt.b_2
import pt.m_2

/**
 * [GooglePlayError] holds the error code and message derived from an exception.
 */
internal class GooglePlayError(
    e: Exception,
    fallbackCode: String?,
) {
    val code: String?
    val message: String?

    init {
        var message = e.localizedMessage ?: e.message
        when (e) {
            is b_2 -> {
                val statusCode = e.b()
                // A message longer than 10 characters keeps its text minus every "statusCode: "
                // prefix, so 7 with "7: Network error" gives "Network error"; otherwise
                // d_2.a(statusCode) supplies the text.
                val statusMessage = if (message != null && message.length > 10) {
                    // Remove duplicated status code from the message
                    message.replace("$statusCode: ".toRegex(), "")
                } else {
                    d_2.a(statusCode)
                }
                this.code = if (statusCode == 12501 || e.a().t()) {
                    12501
                } else {
                    statusCode
                }.toString()
                this.message = statusMessage
            }
            is m_2 -> {
                this.code = fallbackCode
                this.message = "$message Make sure you have the latest version of Google Play Services installed."
            }
            else -> {
                this.code = fallbackCode
                this.message = message
            }
        }
    }
}
