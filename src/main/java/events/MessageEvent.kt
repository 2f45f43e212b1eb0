/*
 * One event for JS: the name that JS listens to and the map that it receives.
 */
package events

import com.facebook.react.bridge.WritableMap

class MessageEvent(val eventName: String, val body: WritableMap) {
    override fun toString(): String = "$eventName $body"
}
