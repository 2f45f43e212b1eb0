/*
 * Values the SDK shares across its parts for one initialization; reset clears them.
 */
package cache

import java.util.concurrent.ConcurrentHashMap

object SharedCache {
    private val values = ConcurrentHashMap<String, Any>()

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any) {
        values[key] = value
    }

    fun clear() = values.clear()
}
