/*
 * Converts CheckoutSessionResponse to and from a structured format through kotlinx.serialization,
 * using three optional nullable string elements named checkoutURL, sessionId and stripeCustomerId.
 * The descriptor fixes each element's name and its index from 0 to 2. Both deserialize and
 * serialize address elements by those same indices, so reordering the addElement calls would
 * change which property each key feeds. deserialize records which keys arrived in a bit mask that
 * it passes to the constructor. serialize skips null values unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package com.velnelia.paywall.core.checkout.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for CheckoutSessionResponse.
 */
object CheckoutSessionResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<paywall.checkout.dto.CheckoutSessionResponse> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.velnelia.paywall.core.checkout.dto.CheckoutSessionResponse", this, 3).apply {
            // The wire key is checkoutURL while serialize reads the property checkoutUrl, so
            // renaming this element changes the expected key without touching the property.
            addElement("checkoutURL", true)
            addElement("sessionId", true)
            addElement("stripeCustomerId", true)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): paywall.checkout.dto.CheckoutSessionResponse {
        val serialDesc = descriptor
        val cInput = decoder.beginStructure(serialDesc)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Bit i is set when element i is read; for input holding only sessionId and
        // stripeCustomerId the mask ends as 0b110, which is 6.
        var local3 = 0
        var iFinished = false
        while (!iFinished) {
            when (val local4 = cInput.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> iFinished = true
                0 -> {
                    local0 = cInput.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                    local3 = local3 or 0b00000001
                }
                1 -> {
                    local1 = cInput.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
                    local3 = local3 or 0b00000010
                }
                2 -> {
                    local2 = cInput.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                    local3 = local3 or 0b00000100
                }
                else -> throw UnknownFieldException(local4)
            }
        }
        cInput.endStructure(serialDesc)
        // The mask goes last here, after the three values, and a key absent from input leaves its
        // local null.
        return paywall.checkout.dto.CheckoutSessionResponse(local0, local1, local2, local3,)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: paywall.checkout.dto.CheckoutSessionResponse) {
        val dObj = value
        //all lines below are executed once - start
        val local8 = descriptor
        val local9 = encoder.beginStructure(local8)
        val cachedField0 = dObj.checkoutUrl
        val cachedField1 = dObj.sessionId
        val cachedField2 = dObj.stripeCustomerId
        //all lines above are executed once - end
        if (local9.shouldEncodeElementDefault(local8) || cachedField0 != null) {
            local9.encodeNullableSerializableElement(local8, 0, String.serializer(), dObj.checkoutUrl)
        }
        if (local9.shouldEncodeElementDefault(local8) || cachedField1 != null) {
            local9.encodeNullableSerializableElement(local8, 1, String.serializer(), dObj.sessionId)
        }
        if (local9.shouldEncodeElementDefault(local8) || cachedField2 != null) {
            local9.encodeNullableSerializableElement(local8, 2, String.serializer(), dObj.stripeCustomerId)
        }
        local9.endStructure(local8)
    }

}
