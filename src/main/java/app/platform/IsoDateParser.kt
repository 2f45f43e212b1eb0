/*
 * Parses ISO-8601 UTC timestamps with millisecond precision into epoch seconds. It tries the US
 * locale first, then the device default locale, and returns 0 when both fail rather than throwing.
 */
package app.platform

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class IsoDateParser : DateParser {
    companion object {
        @JvmField
        val UTC: TimeZone = TimeZone.getTimeZone("UTC")
        
        @JvmStatic
        fun parseWithLocale(dateString: String, locale: Locale): Long? {
            return try {
                // A new formatter is built on every call, so no SimpleDateFormat instance is
                // shared between callers.
                val splitter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                    timeZone = UTC
                }
                val timeInMillis = splitter.parse(dateString)?.time
                // Milliseconds are cut to whole seconds by integer division, so 1500 ms becomes 1.
                timeInMillis?.let { it / 1000 }
            } catch (_: Exception) {
                null
            }
        }
    }
    
    override fun parseTimestamp(dateString: String?): Long {
        // Null or empty input returns 0 without attempting a parse.
        if (dateString.isNullOrEmpty()) return 0
        
        return parseWithLocale(dateString, Locale.US)
            ?: parseWithLocale(dateString, Locale.getDefault())
            ?: 0
    }
}
