/*
 * Converts PartialButtonComponent to and from kotlinx.serialization formats through one optional,
 * nullable Boolean element, "visible", at index 0. The descriptor, childSerializers and both
 * methods must all use that same index. deserialize reads element indices until DECODE_DONE.
 * serialize drops the key when visible is null, unless the format asks for defaults.
 */
package com.revenuecat.purchases.paywalls.components

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object `PartialButtonComponent$$serializer` : GeneratedSerializer<PartialButtonComponent> {
    /**
     * The element count is 1, and "visible" is marked optional, so input without that key decodes
     * with visible left at null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.revenuecat.purchases.paywalls.components.PartialButtonComponent", this, 1)
            .apply {
                addElement("visible", isOptional = true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): PartialButtonComponent {
        val structure = decoder.beginStructure(descriptor)
        var visible: Boolean? = null
        var complete = false
        while (!complete) {
            // Formats may return indices in any order, so the loop keeps asking until DECODE_DONE
            // rather than reading a fixed sequence.
            when (val index = structure.decodeElementIndex(descriptor)) {
                0 -> {
                    visible = structure.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), visible)
                }
                CompositeDecoder.DECODE_DONE -> {
                    complete = true
                }
                else -> {
                    // Any index other than 0 or DECODE_DONE fails here instead of being skipped.
                    throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must come after the loop so the decoder can close the object before the
        // result is built.
        structure.endStructure(descriptor)
        return PartialButtonComponent(visible = visible)
    }

    override fun serialize(encoder: Encoder, value: PartialButtonComponent) {
        val structure = encoder.beginStructure(descriptor)
        // Null is written only when shouldEncodeElementDefault returns true, such as when a format
        // encodes defaults; otherwise a null visible leaves no key at all.
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.visible != null) {
            structure.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.visible)
        }
        structure.endStructure(descriptor)
    }
}
