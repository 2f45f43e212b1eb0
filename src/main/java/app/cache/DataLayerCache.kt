/*
 * The session's data layer with a cache of entries kept beside it.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

class DataLayerCache {
    lateinit var dataLayer: MutableStateFlow<Map<String, Any?>>
    lateinit var entries: ConcurrentHashMap<String, Any?>
}
