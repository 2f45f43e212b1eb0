// Stand-in for react-native-screens' sheet state holder (library internals under an R8 name): the
// dialog, its dimming manager and its native-dismiss callback, as DialogPresenter groups them.
package app.multi

class MultiServiceHolder {
    var dialog: Any? = null
    var dimmingManager: Any? = null
    var onNativeDismiss: Any? = null
}
