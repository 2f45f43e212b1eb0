/*
 * Holds two React marker listeners. The first tells the error-recovery controller when content
 * first appears and then shuts down its handler thread. The second runs a view state's
 * bundle-loaded callback after the JS bundle finishes, but only while that state is enabled.
 */
package app.updates.recovery

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import kotlinx.coroutines.launch
import state.ViewState

class ReactMarkerListener(
  private val controller: ErrorRecoveryController
) : ReactMarker.MarkerListener {
  override fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int) {
    if (name == ReactMarkerConstants.CONTENT_APPEARED) {
      // message 1: content appeared
      controller.handler.sendMessage(controller.handler.obtainMessage(1))

      // Unregisters the controller's own listener, so message 1 is sent only on the first
      // CONTENT_APPEARED. Ten seconds later the thread quits, once messages that are already due
      // have been handled.
      ReactMarker.removeListener(controller.contentAppearedListener)
      controller.handler.postDelayed(
        { controller.handlerThread.quitSafely() },
        10000L
      )
    }
  }
}

class BundleLoadTimeoutListener(private val viewState: ViewState) :
  ReactMarker.MarkerListener {
  override fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int) {
    if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END && viewState.enabled) {
      viewState.scope.launch {
        viewState.onBundleLoaded()
      }
    }
  }
}
