/*
 * Converts a CheckpointRule to and from a three-element structure: an optional, nullable "id",
 * plus required "audience_id" and "workflow_id" strings. The snake-case wire names map to id,
 * audienceId and workflowId. Each element's index ties the descriptor, the decode branches and the
 * encode calls together. Unlike the other models here, the mask is passed last to the constructor.
 */
package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CheckpointRuleSerializer : GeneratedSerializer<CheckpointRule> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.revenuecat.purchases.common.checkpoints.CheckpointRule", this, 3).also { it.addElement("id", true); it.addElement("audience_id", false); it.addElement("workflow_id", false) }

    /**
     * The order matches the descriptor indices. Index 0 is nullable, so a null id decodes instead
     * of failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): CheckpointRule {
        val codecInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Bit mask of the elements that were read, handed to the model's constructor
        var seen = 0
        var decoding = true
        while (decoding) {
            val index = codecInput.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Because id is decoded as nullable, an explicit null still sets bit 1, while
                    // a missing id leaves that bit clear.
                    local0 = codecInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                    seen = seen or 1
                }
                1 -> {
                    local1 = codecInput.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    local2 = codecInput.decodeStringElement(descriptor, 2)
                    // Each element sets its own bit. Input with only audience_id and workflow_id
                    // gives seen = 2 or 4 = 6.
                    seen = seen or 4
                }
                CompositeDecoder.DECODE_DONE -> decoding = false
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        codecInput.endStructure(descriptor)
        return CheckpointRule(local0, local1, local2, seen)
    }

    override fun serialize(encoder: Encoder, value: CheckpointRule) {
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // The id is skipped when null unless the format encodes defaults. The two required strings
        // that follow are always written.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
        }
        structEncoder.encodeStringElement(descriptor, 1, value.audienceId)
        structEncoder.encodeStringElement(descriptor, 2, value.workflowId)
        structEncoder.endStructure(descriptor)
    }
}
