// Stand-in for an R8-merged lambda class of react-native-screens (kind 11: the sheet dialog's
// native-dismiss callback over its presenter); paywall/dialog/DialogPresenter only builds it and
// hands it to its MultiServiceHolder.
package app.callbacks

class ActionCallback(val kind: Int, val target: Any)
