/*
 * Describes a view event that carries an input's text to the JavaScript side under the name
 * topFocusedInputTextChanged.
 */
package app.focus

import app.events.ViewEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class FocusedInputTextChangedEvent(surfaceId: Int, viewId: Int, private val mText: String) :
  ViewEvent<Any?>(surfaceId, viewId) {
  override fun getEventName(): String {
    return EVENT_NAME
  }

  /**
   * Every instance returns the same key, 0.
   */
  override fun getCoalescingKey(): Short {
    return 0
  }

  override fun getEventData(): WritableMap? {
    // The payload holds one entry, "text", set to the constructor's string.
    val test = Arguments.createMap().apply {
      putString("text", mText)
    }
    return test
  }

  companion object {
    const val EVENT_NAME: String = "topFocusedInputTextChanged"
  }
}
