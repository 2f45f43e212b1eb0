/*
 * Forwards a dialog's button click or dismissal to the callback at most once. The first event that
 * arrives while a React instance is active sets sent, and every later event is ignored.
 */
package app.dialog2

import android.content.DialogInterface
import com.facebook.react.bridge.Callback
import com.facebook.react.modules.dialog.DialogModule

class DialogListener(
    val module: DialogModule,
    val mCallback: Callback,
) : DialogInterface.OnClickListener,
DialogInterface.OnDismissListener {
  override fun onClick(dialogInterface: DialogInterface, i: Int) {
    if (sent) {
      return
    }
    // With no active instance, the event is dropped and sent stays false, so a later event can
    // still be delivered.
    if (!module.reactApplicationContext.hasActiveReactInstance()) {
      return
    }
    mCallback("buttonClicked", i)
    sent = true
  }

  override fun onDismiss(dialogInterface: DialogInterface?) {
    if (sent) {
      return
    }
    if (!module.reactApplicationContext.hasActiveReactInstance()) {
      return
    }
    mCallback("dismissed")
    sent = true
  }
  var sent: Boolean = false
}
