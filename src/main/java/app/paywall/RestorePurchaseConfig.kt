/*
 * Holds a restore-purchase message's title, body and optional button text, printed under the
 * RestorePurchaseConfigProperties name, with a shared preset.
 */
package app.paywall

internal data class RestorePurchaseConfig(val title: String, val message: String, val buttonText: String?) {

    override fun toString(): String =
        "RestorePurchaseConfigProperties(title=$title, message=$message, buttonText=$buttonText)"

    internal companion object {
        /**
         * This preset is used when nothing restorable is found and carries no button text.
         */
        val noPurchasesFound = RestorePurchaseConfig(
            title = "No Purchases Found",
            message = "We couldn't find any previous purchases to restore. If you've purchased before, make sure you're signed in with the same account you used for the original purchase.",
            buttonText = null
        )
    }

}
