/*
 * Runs one of two actions on a paywall view, chosen by kind. Kind 0 removes the view held in d and
 * then clears d. Any other kind calls a() and then, when U is non-null, passes U a purchase
 * command that does not allow finishing the activity.
 */
package app.paywall.webview

import com.velnelia.paywall.ui.HeliumPaywallView
import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions

/** Runnable variants that act on a [HeliumPaywallView]. */
internal class PaywallViewTask(
  private val view: HeliumPaywallView,
  private val kind: Int,
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        view.d?.let { view.removeView(it) }
        view.d = null
      }
      1 -> {
        view.a()
        (view.U as PurchaseFlow?)?.handleCommand(PurchaseOptions(allowActivityFinish = false))
      }
      else -> {
        view.a()
        (view.U as PurchaseFlow?)?.handleCommand(PurchaseOptions(allowActivityFinish = false))
      }
    }
  }
}
