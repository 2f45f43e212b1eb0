/*
 * Supplies the error text shown when extra account info is added before any account info exists.
 */
package app.account

object MissingAccountInfoMessage : Function0<String> {
    override fun invoke(): String =
        "Failed to add Account ExtraInfo because no Account Info exist yet. Please call `setAccountInfo` first."
}
