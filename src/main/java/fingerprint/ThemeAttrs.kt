/*
 * The theme attribute of the fingerprint dialog's primary (error) colour, which
 * FingerprintDialogFragment resolves in the host's theme.
 */
package fingerprint

object ThemeAttrs {
    fun colorAttr(): Int = android.R.attr.colorError
}
