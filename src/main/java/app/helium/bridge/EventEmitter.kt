/*
 * Sends the module's events to JS: through the module given, or the module last started.
 */
package app.helium.bridge

import expo.modules.kotlin.modules.Module

object EventEmitter {
    @Volatile var module: Module? = null

    fun emit(name: String, body: Map<String, Any?>, module: Module? = null) {
        (module ?: this.module)?.sendEvent(name, body)
    }
}

/**
 * Makes an event's values plain for JS: numbers become doubles, enums their names, other objects
 * their text; maps and lists are made plain in turn.
 */
internal fun normalizeEventPayload(map: MutableMap<String, Any?>) {
    map.entries.forEach { it.setValue(plainForJs(it.value)) }
}

private fun plainForJs(value: Any?): Any? =
    when (value) {
        null, is String, is Boolean, is Double -> value
        is Number -> value.toDouble()
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associate { it.key.toString() to plainForJs(it.value) }
        is Iterable<*> -> value.map { plainForJs(it) }
        else -> value.toString()
    }
