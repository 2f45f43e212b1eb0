// Stand-in for the R8-merged library adapter workdata.DelegatingBridge (its 1106-line merge waits
// in src/leftout/java): as the sheet dialog uses it, a holder of the dimming manager, which
// paywall/dialog/DialogPresenter names dimmingManager and paywall/dialog/AlphaUpdater delegate.
package workdata

class DelegatingBridge {
    var delegate: Any? = null

    var dimmingManager: Any?
        get() = delegate
        set(value) { delegate = value }
}
