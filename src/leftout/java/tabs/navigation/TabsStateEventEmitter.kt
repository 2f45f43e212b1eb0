/*
 * Emits a TabSelectedEvent through a tabs host's event dispatcher. The event carries the stored
 * state's key and provenance plus the animated, fromUser and origin values. The observer passed in
 * must be a TabsHostView or the cast fails. The event is tagged with the emitter's view tag.
 */
package tabs.navigation

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2
import tabsevents.TabSelectedEvent
import tabshost.TabsHostView

class TabsStateEventEmitter(val navState: TabsNavigationState, val animated: Boolean, val fromUser: Boolean, val actionOrigin: ActionOrigin) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    val observer = p1 as TabsNavigationStateObserver
    val tabsHost = observer as TabsHostView
    val emitter = tabsHost.eventEmitter
    val selectedScreenKey = navState.selectedScreenKey
    val provenance = navState.provenance
    (emitter.eventDispatcher as EventDispatcher).dispatchEvent(
      TabSelectedEvent(
        t0_2.i(emitter.reactContext as ReactContext),
        emitter.viewTag,
        selectedScreenKey,
        provenance,
        animated,
        fromUser,
        actionOrigin
      )
    )
    return Unit
  }
}
