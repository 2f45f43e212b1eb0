/*
 * Delegated property for a stack screen. It starts as DETACHED in mode 1 and false otherwise, and
 * it acts only when a set changes the value.
 */
package app.screens.stack

import app.properties.ObservableProperty
import app.reflect.KProperty
import app.screens.host.ScreenAppearEvent
import app.screens.host.ScreenDisappearEvent

/**
 * Observes a [StackScreen] property: mode 0 watches the prevent-native-dismiss flag,
 * mode 1 watches the activity mode.
 */
class ScreenPropertyObserver(
    val screen: StackScreen,
    val mode: Int,
) : ObservableProperty<Any>(if (mode == 1) ActivityMode.DETACHED else false) {
    override fun afterChange(property: KProperty<*>, oldValue: Any, newValue: Any) {
        when (mode) {
            0 -> {
                // Setting the same value again sends no notification, and a missing observer is
                // skipped.
                if (oldValue != newValue) {
                    screen.preventNativeDismissChangeObserver?.onPreventNativeDismissChanged()
                }
            }
            else -> {
                if (oldValue != newValue) {
                    // If the host reference yields null, the event is dropped, not queued.
                    val stackHost = screen.stackHost.get()
                    if (stackHost != null) {
                        val boundary = stackHost.pendingEvents
                        // The event kind follows screen.activityMode, not newValue: ATTACHED
                        // queues an appear event and DETACHED a disappear event.
                        when (screen.activityMode) {
                            ActivityMode.ATTACHED -> boundary.appearEvents.add(ScreenAppearEvent(screen))
                            ActivityMode.DETACHED -> boundary.disappearEvents.add(ScreenDisappearEvent(screen))
                        }
                    }
                }
            }
        }
    }
}
