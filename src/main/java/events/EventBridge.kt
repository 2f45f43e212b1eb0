/*
 * Sends native events to JS as device events of the attached React context. Events sent before a
 * context is attached, or while it has no running React instance, wait in order and go out once a
 * context is attached.
 */
package events

import com.facebook.react.bridge.ReactContext

class EventBridge {
    private var reactContext: ReactContext? = null
    private val pending = ArrayList<MessageEvent>()

    @Synchronized
    fun attachReactContext(context: ReactContext) {
        reactContext = context
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach { sendEvent(it) }
    }

    @Synchronized
    fun sendEvent(event: MessageEvent) {
        val context = reactContext
        if (context == null || !context.hasActiveReactInstance()) {
            pending.add(event)
            return
        }
        context.emitDeviceEvent(event.eventName, event.body)
    }

    companion object {
        @JvmStatic
        val shared = EventBridge()
    }
}
