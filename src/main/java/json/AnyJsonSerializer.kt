/*
 * Encodes any value by first turning it into a JsonElement tree with toJsonElement, then writing
 * that tree through the JsonElement serializer, so the output is whatever the encoder produces for
 * that tree.
 */
package json

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

// Serializes any value by converting it to a JsonElement first; deserialization is not supported.
object AnyJsonSerializer : KSerializer<Any> {
    override fun serialize(encoder: Encoder, value: Any) {
        val element = value.toJsonElement()
        encoder.encodeSerializableValue(JsonElement.serializer(), element)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun deserialize(decoder: Decoder): Any {
        return "not-implemented"
    }

    /**
     * The descriptor comes from a contextual serializer for Any with no fallback serializer and no
     * type-argument serializers.
     */
    override val descriptor: SerialDescriptor = ContextualSerializer(Any::class, null, emptyArray()).descriptor
}
