/*
 * Looks up the dialog fragment by its fixed tag and dismisses it, but only when the module is in
 * the foreground and the fragment's level is at least 7.
 */
package app.dialog2

import app.fragment.ConversationContent
import app.fragment.FragmentManager
import com.facebook.react.modules.dialog.DialogModule

/** Dismisses the dialog fragment shown for [module] while the module is in the foreground. */
class DialogDismisser(val module: DialogModule, fragmentManager: ConversationContent) {

  val fragmentManager: FragmentManager = fragmentManager

  var appSender: AppSender? = null

  fun dismissDialog() {
    // Nothing happens in the background, and a missing fragment is also ignored.
    if (module.isInForeground) {
      // Find the dialog fragment by its tag in the fragment manager.
      val dialogFragment =
          fragmentManager.findFragmentByTag("com.facebook.catalyst.react.dialog.DialogModule") as AppSender?
      if (dialogFragment != null && dialogFragment.level >= 7) {
        dialogFragment.dismiss(false, false)
      }
    }
  }
}
