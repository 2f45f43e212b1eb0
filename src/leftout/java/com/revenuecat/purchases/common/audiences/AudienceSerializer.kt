/*
 * Converts an Audience to and from a two-element structure in any kotlinx.serialization format: a
 * string under "id" and a rules value under "rules". The descriptor fixes each element's name and
 * index (0 and 1). Deserialize, serialize and childSerializers must all use those same indices, or
 * values land in the wrong fields.
 */
package com.revenuecat.purchases.common.audiences

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object AudienceSerializer : GeneratedSerializer<Audience> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.revenuecat.purchases.common.audiences.Audience", this, 2).also { it.addElement("id", false); it.addElement("rules", false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), AudienceRulesSerializer)

    /**
     * Elements are read in whatever order the format yields them. When both keys are present the
     * mask ends as 1 or 2, that is 3, and it is passed to the constructor ahead of the two values.
     */
    override fun deserialize(decoder: Decoder): Audience {
        val codecInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        var index1: String? = null
        // Bit mask of the elements that were read, handed to the model's constructor
        var seen = 0
        var decoding = true
        while (decoding) {
            val index = codecInput.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    index0 = codecInput.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The earlier value is passed back so the rules serializer can merge with it
                    // if the key appears twice.
                    index1 = codecInput.decodeSerializableElement(descriptor, 1, AudienceRulesSerializer, index1)
                    seen = seen or 2
                }
                CompositeDecoder.DECODE_DONE -> decoding = false
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // The structure is closed only after DECODE_DONE, since beginStructure and endStructure
        // must pair.
        codecInput.endStructure(descriptor)
        return Audience(seen, index0, index1)
    }

    /**
     * Both elements are written every time, because neither is marked optional in the descriptor.
     */
    override fun serialize(encoder: Encoder, value: Audience) {
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        structEncoder.encodeSerializableElement(descriptor, 1, AudienceRulesSerializer, value.rules)
        structEncoder.endStructure(descriptor)
    }
}
