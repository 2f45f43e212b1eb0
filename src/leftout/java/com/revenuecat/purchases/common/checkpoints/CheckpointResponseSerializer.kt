/*
 * Converts a CheckpointResponse to and from a structure with one optional element, "rules", which
 * is a list of CheckpointRule handled by CheckpointRulesSerializer. Deserialize passes the
 * constructor a mask that is 1 only when the key was present. Serialize leaves out an empty list.
 */
package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CheckpointResponseSerializer : GeneratedSerializer<CheckpointResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.revenuecat.purchases.common.checkpoints.CheckpointResponse", this, 1).also { it.addElement("rules", true) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CheckpointRulesSerializer)

    override fun deserialize(decoder: Decoder): CheckpointResponse {
        val codecInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: List<CheckpointRule>? = null
        // Bit mask of the elements that were read, handed to the model's constructor
        var seen = 0
        var decoding = true
        while (decoding) {
            val index = codecInput.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    index0 = codecInput.decodeSerializableElement(descriptor, 0, CheckpointRulesSerializer, index0)
                    // Plain assignment is enough because there is only one element. The mask stays
                    // 0 when the key is absent, so input {} gives CheckpointResponse(0, null).
                    seen = 1
                }
                CompositeDecoder.DECODE_DONE -> decoding = false
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        codecInput.endStructure(descriptor)
        return CheckpointResponse(seen, index0)
    }

    override fun serialize(encoder: Encoder, value: CheckpointResponse) {
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // The list is written unless it equals an empty list, or unless the format asks for
        // defaults to be encoded. With rules empty and defaults off, the output has no "rules" key
        // at all.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.rules != emptyList<CheckpointRule>()) {
            structEncoder.encodeSerializableElement(descriptor, 0, CheckpointRulesSerializer, value.rules)
        }
        structEncoder.endStructure(descriptor)
    }
}
