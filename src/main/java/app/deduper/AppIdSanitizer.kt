/*
 * Builds a label of at most 63 characters from an application ID by removing disallowed
 * characters, appending a fixed suffix, and cutting off the excess length.
 */
package app.deduper

object AppIdSanitizer {
    fun sanitizeAppId(appId: String): String {
        // Remove everything except letters, digits, '-' and '$'
        val cleanedAppId = appId.replace("[^A-Za-z0-9\\-\$]".toRegex(), "")
        // Append "-android" suffix
        var result = "$cleanedAppId-android"
        // Truncate to 63 characters if necessary, without ending on a '-'
        if (result.length > 63) {
            // For an 80-character result, if its 63rd character is '-' the result keeps 62
            // characters, otherwise it keeps 63.
            result = result.substring(0, if (result[62] == '-') 62 else 63)
        }
        // Return the cleaned application ID suffixed with "-android"
        return result
    }
}
