/*
 * Turns an exception into the map that JS receives as an error: its class as the code and its
 * message; no exception gives no map.
 */
package events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object ExceptionMapper {
    fun toMap(e: Exception?): WritableMap? {
        if (e == null) return null
        return Arguments.createMap().apply {
            putString("code", e.javaClass.simpleName)
            putString("message", e.message ?: e.toString())
        }
    }
}
