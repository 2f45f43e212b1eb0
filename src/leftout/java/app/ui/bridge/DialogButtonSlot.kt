/*
 * Builds the row content for one of the date range picker dialog's buttons, choosing the label by
 * isConfirm each time the lambda composes.
 */
package app.ui.bridge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import expo.modules.ui.DateRangePickerDialogProps

// Content of the date range picker dialog's confirm or dismiss `TextButton`:
//   - confirm: `confirmButtonLabel`, or the Android `ok` resource when null.
//   - dismiss: `dismissButtonLabel`, or the Android `cancel` resource when null.
internal fun DialogButtonSlot(props: DateRangePickerDialogProps, isConfirm: Boolean): @Composable RowScope.() -> Unit = {
  if (isConfirm) {
    // The resource is read only when the label is null; any non-null label is shown unchanged.
    Text(props.confirmButtonLabel ?: stringResource(android.R.string.ok))
  } else {
    Text(props.dismissButtonLabel ?: stringResource(android.R.string.cancel))
  }
}
