/*
 * Reads a timestamp string as epoch seconds; IsoDateParser reads the SDK's ISO-8601 form.
 */
package app.platform

interface DateParser {
    fun parseTimestamp(dateString: String?): Long
}
