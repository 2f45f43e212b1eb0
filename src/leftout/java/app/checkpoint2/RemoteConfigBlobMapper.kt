/*
 * Picks its behaviour by kind. Kind 0 decodes a byte array as UTF-8 CheckpointResponse JSON. Kind
 * 1 assigns key to a PropertyReceiver. Any other kind removes key from a mutable map.
 */
package app.checkpoint2

import common.JsonConfig
import kotlinx.serialization.SerializationException
import logging.LogHolder
import props.PropertyReceiver
import props.PropertySetters

class RemoteConfigBlobMapper(
    val key: String,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(x: Any?) : Any? {
        return when (kind) {
            0 -> {
                val bytes = x as ByteArray
                try {
                    JsonConfig.json.decodeFromString(CheckpointResponse.serializer(), bytes.decodeToString())
                } catch (e: SerializationException) {
                    // Malformed JSON is logged with the item key and yields null. Other exception
                    // types still propagate.
                    LogHolder.handler.error("Failed to parse remote config blob for item '$key' as JSON.", e)
                    null
                }
            }
            1 -> {
                PropertySetters.assign(x as PropertyReceiver, key)
                // Kinds other than 0 act only by side effect, so they return Unit.
                Unit
            }
            else -> {
                (x as MutableMap<String, Any?>).remove(key)
                Unit
            }
        }
    }
}
