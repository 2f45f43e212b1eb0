/*
 * Play billing repository bound to one Activity, running its work on an IO scope whose
 * SupervisorJob keeps one failed child from cancelling the others. Paywall events are forwarded to
 * ArticleMetadata.
 */
package app.paywall.bridge

import android.app.Activity
import app.billing.PlayBillingRepository
import paywall.event.PaywallEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.LogConfig

public class ActivityBillingDelegate(activity: Activity) :
    PlayBillingRepository(
        { activity },
        LogConfig.logger,
        null,
        CoroutineScope(Dispatchers.IO + SupervisorJob())) {

  val eventHandler = ArticleMetadata

  override fun onEvent(event: PaywallEvent) {
    eventHandler.invoke(event)
  }
}
