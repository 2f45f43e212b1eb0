/*
 * Owns the error-recovery handler thread, its handler and the content-appeared listener, and
 * forwards each remote load status change to the handler as message 2.
 */
package app.updates.recovery

import analytics.core.TelemetryHolder
import android.os.HandlerThread

class ErrorRecoveryController(
  val logger: TelemetryHolder,
) {
  val handlerThread = HandlerThread("expo-updates-error-recovery")
  /**
   * Must be assigned before onRemoteLoadStatusChanged runs or a CONTENT_APPEARED marker fires;
   * otherwise reading it throws.
   */
  lateinit var handler: RecoveryHandler

  var started = false

  val contentAppearedListener = ReactMarkerListener(this)

  fun onRemoteLoadStatusChanged(newStatus: RemoteLoadStatus) {
    logger.info("ErrorRecovery: remote load status changed: $newStatus")
    // message 2: remote load status changed
    handler.sendMessage(handler.obtainMessage(2, newStatus))
  }
}
