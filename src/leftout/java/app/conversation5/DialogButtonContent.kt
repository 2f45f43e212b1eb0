/*
 * Renders the content of a dialog button chosen by an integer kind, using the app's theme colours
 * and button typography. Kind 0 fills the width with an empty Spacer. Kinds 1 and 2 show the
 * localized try-again and delete labels in the primary action colour, and any other kind shows an
 * OK label in the primary text colour. The companion holds one shared instance per kind, so
 * callers can pick one of those instead of passing numbers.
 */
package app.conversation5

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorreria.lorreria.R
import strings.localizedString
import theme.LocalAppColors
import theme.LocalAppTypography

class DialogButtonContent(val kind: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                Spacer(modifier = Modifier.fillMaxWidth())
            }
            1 -> {
                Text(
                    localizedString(R.string.intercom_try_again),
                    color = LocalAppColors.current.action.primary,
                    style = LocalAppTypography.current.button,
                )
            }
            2 -> {
                Text(
                    localizedString(R.string.intercom_delete),
                    color = LocalAppColors.current.action.primary,
                    style = LocalAppTypography.current.button,
                )
            }
            else -> {
                Text(
                    localizedString(R.string.intercom_ok),
                    color = LocalAppColors.current.primaryText,
                    style = LocalAppTypography.current.button,
                )
            }
        }
    }

    companion object {
        val spacerItem = DialogButtonContent(0)
        val retryButton = DialogButtonContent(1)
        val deleteButton = DialogButtonContent(2)
        val okButton = DialogButtonContent(3)
    }
}
