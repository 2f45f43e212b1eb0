/*
 * Formats epoch milliseconds as ISO-8601 UTC timestamps (e.g. 2024-05-01T12:00:00.000Z), the form
 * the backend, analytics and stored allocations use.
 */
package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTimeParser {
    fun isoString(epochMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(epochMillis))

    fun format(epochMillis: Long): String = isoString(epochMillis)

    companion object {
        private val default = DateTimeParser()

        fun getDefault(): DateTimeParser = default

        fun get(): DateTimeParser = default

        fun getInstance(): DateTimeParser = default

        fun create(): DateTimeParser = DateTimeParser()
    }
}
