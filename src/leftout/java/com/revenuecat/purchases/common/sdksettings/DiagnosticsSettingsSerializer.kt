/*
 * Converts DiagnosticsSettings to and from a structure with a single optional element, "enabled",
 * which is a nullable Boolean. Deserialize reports through a mask whether the key appeared.
 * Serialize writes the value only when it is non-null or when the format asks for defaults.
 */
package com.revenuecat.purchases.common.sdksettings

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
internal object DiagnosticsSettingsSerializer : GeneratedSerializer<DiagnosticsSettings> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.revenuecat.purchases.common.sdksettings.DiagnosticsSettings", this, 1).also { it.addElement("enabled", true) }

    /**
     * The serializer is a nullable Boolean, so an explicit null for enabled is accepted as a value
     * rather than rejected.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): DiagnosticsSettings {
        val codecInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: Boolean? = null
        // Bit mask of the elements that were read, handed to the model's constructor
        var seen = 0
        var decoding = true
        while (decoding) {
            val index = codecInput.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Presence and value are tracked separately. In JSON, {} leaves local0 null
                    // with seen 0, while {"enabled": null} also gives null but with seen 1. The
                    // constructor receives both.
                    local0 = codecInput.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), local0)
                    seen = 1
                }
                CompositeDecoder.DECODE_DONE -> decoding = false
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        codecInput.endStructure(descriptor)
        return DiagnosticsSettings(seen, local0)
    }

    override fun serialize(encoder: Encoder, value: DiagnosticsSettings) {
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // With enabled null and defaults off, nothing is written inside the structure, so JSON
        // output is {}.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.enabled != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.enabled)
        }
        structEncoder.endStructure(descriptor)
    }
}
