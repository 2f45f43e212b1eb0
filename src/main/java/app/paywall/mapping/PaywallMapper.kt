/*
 * Maps the paywall previews' data for the control panel. DATE_FORMATS are the UTC timestamp forms
 * a version's lastSavedAt may come in, most precise first; the card mapping tries the first four.
 */
package app.paywall.mapping

class PaywallMapper {
    companion object {
        @JvmField
        val DATE_FORMATS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd",
        )
    }
}
