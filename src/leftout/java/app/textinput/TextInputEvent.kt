/*
 * Carries one text-input event to React Native. An integer code picks both the event name and the
 * shape of the payload, which is built from the text and the view tag. Codes 1 to 4 are never
 * coalesced. Codes 0, 5 and 6 leave coalescing to the superclass but share the coalescing key 0,
 * so for a given view those kinds are treated as one stream. Any other code falls back to the
 * superclass for both decisions.
 */
package app.textinput

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import app.events3.a_2
import fp.g_2

/**
 * Event of a text input, a search bar or a toolbar; [eventName] selects which one.
 */
class TextInputEvent(
    viewTag: Int,
    surfaceId: Int,
    private val text: String,
    private val eventName: Int
) : g_2(viewTag, surfaceId), a_2 {

    /**
     * Takes the same arguments in a different order, with the code before the text.
     */
    constructor(viewTag: Int, surfaceId: Int, eventName: Int, text: String) :
        this(viewTag, surfaceId, text, eventName)

    companion object {
        internal const val CHANGE_TEXT_EVENT = 5

        const val TOOLBAR_MENU_ITEM_PRESS_EVENT = 1
    }

    override fun h(): String {
        return "onToolbarMenuItemPress"
    }

    override fun getEventData(): com.facebook.react.bridge.WritableMap {
        return Arguments.createMap().apply {
            when (eventName) {
                TOOLBAR_MENU_ITEM_PRESS_EVENT -> putString("id", text)
                // End-editing and submit events also send the view tag as target.
                2, 4 -> {
                    putInt("target", viewTag)
                    putString("text", text)
                }
                3 -> putString("key", text)
                else -> putString("text", text)
            }
        }
    }

    override fun canCoalesce(): Boolean {
        return when (eventName) {
            TOOLBAR_MENU_ITEM_PRESS_EVENT, 2, 3, 4 -> false
            else -> super.canCoalesce()
        }
    }

    override fun getCoalescingKey(): Short {
        return when (eventName) {
            0,
            CHANGE_TEXT_EVENT,
            6 -> 0

            else -> super.getCoalescingKey()
        }
    }

    /**
     * Code 6 and any unknown code both map to topSearchButtonPress.
     */
    override fun getEventName() =
        when (eventName) {
            0 -> "topFocusedInputTextChanged"
            TOOLBAR_MENU_ITEM_PRESS_EVENT -> "topToolbarMenuItemPress"
            2 -> "topEndEditing"
            3 -> "topKeyPress"
            4 -> "topSubmitEditing"
            CHANGE_TEXT_EVENT -> "topChangeText"
            else -> "topSearchButtonPress"
        }
}
