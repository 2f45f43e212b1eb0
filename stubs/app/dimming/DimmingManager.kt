// Stand-in for react-native-screens' bottom-sheet dimming manager (library internals under an R8
// name, not served): the overlay view behind the sheet and whether the sheet is being dismissed.
// paywall/dialog/DialogPresenter reads overlayView, paywall/dialog/AlphaUpdater dimmingView.
package app.dimming

import android.view.View

class DimmingManager(val overlayView: View) {
    var isDismissing: Boolean = false

    val dimmingView: View get() = overlayView
}
