/*
 * Reads and writes ExecutePurchaseResponse through kotlinx.serialization as eight optional
 * nullable string elements, from subscriptionId at index 0 to requestId at index 7. The
 * descriptor, childSerializers, the when branches in deserialize and the encode calls in serialize
 * all rely on the same index order. Any element that is added or moved must therefore change in
 * all four places together. Decoding collects each value into a local and sets one mask bit per
 * element seen. Encoding writes each value whose property is non-null, or every value when the
 * encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package com.velnelia.paywall.core.checkout.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for ExecutePurchaseResponse.
 */
object ExecutePurchaseResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<paywall.checkout.dto.ExecutePurchaseResponse> {
    /**
     * The count 8 must match the number of addElement calls below, and each true marks the element
     * optional, so input may leave any key out.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.velnelia.paywall.core.checkout.dto.ExecutePurchaseResponse", this, 8).apply {
            addElement("subscriptionId", true)
            addElement("subscriptionItemId", true)
            addElement("productId", true)
            addElement("priceId", true)
            addElement("paymentIntentId", true)
            addElement("status", true)
            addElement("expiresAt", true)
            addElement("requestId", true)
        }

    /**
     * One entry per element index, all nullable strings, in the descriptor's order.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): paywall.checkout.dto.ExecutePurchaseResponse {
        val serialDesc = descriptor
        val cInput = decoder.beginStructure(serialDesc)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        // Eight elements fill exactly the low eight bits, with subscriptionId setting 0b00000001
        // and requestId setting 0b10000000; input with only productId and status gives 0b00100100,
        // which is 36.
        var local8 = 0
        var iFinished = false
        // Loops until the decoder reports DECODE_DONE; keys are taken in whatever order the input
        // gives them, and a repeated key's later value replaces the earlier one.
        while (!iFinished) {
            when (val local9 = cInput.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> iFinished = true
                0 -> {
                    local0 = cInput.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                    local8 = local8 or 0b00000001
                }
                1 -> {
                    local1 = cInput.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
                    local8 = local8 or 0b00000010
                }
                2 -> {
                    local2 = cInput.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                    local8 = local8 or 0b00000100
                }
                3 -> {
                    local3 = cInput.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
                    local8 = local8 or 0b00001000
                }
                4 -> {
                    local4 = cInput.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local4)
                    local8 = local8 or 0b00010000
                }
                5 -> {
                    local5 = cInput.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), local5)
                    local8 = local8 or 0b00100000
                }
                6 -> {
                    local6 = cInput.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
                    local8 = local8 or 0b01000000
                }
                7 -> {
                    local7 = cInput.decodeNullableSerializableElement(serialDesc, 7, String.serializer(), local7)
                    local8 = local8 or 0b10000000
                }
                else -> throw UnknownFieldException(local9)
            }
        }
        // Closes the structure opened above; it must follow the loop so the decoder finishes
        // reading this object before the value is built.
        cInput.endStructure(serialDesc)
        // Here the mask comes first, followed by the eight values in index order.
        return paywall.checkout.dto.ExecutePurchaseResponse(local8, local0, local1, local2, local3, local4, local5, local6, local7,)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: paywall.checkout.dto.ExecutePurchaseResponse) {
        val dObj = value
        //all lines below are executed once - start
        val cObj = this
        val local11 = cObj.descriptor
        val local12 = encoder.beginStructure(local11)
        // Each property is read once up front; the checks below test these copies, while the
        // encode calls read the property again.
        val cachedField0 = dObj.subscriptionId
        val cachedField1 = dObj.subscriptionItemId
        val cachedField2 = dObj.productId
        val cachedField3 = dObj.priceId
        val cachedField4 = dObj.paymentIntentId
        val cachedField5 = dObj.status
        val cachedField6 = dObj.expiresAt
        val cachedField7 = dObj.requestId
        //all lines above are executed once - end
        if (local12.shouldEncodeElementDefault(local11) || cachedField0 != null) {
            // Written when the encoder requests defaults or the value is non-null, so an encoder
            // that skips defaults omits a null subscriptionId; the same test guards each element
            // below.
            local12.encodeNullableSerializableElement(local11, 0, String.serializer(), dObj.subscriptionId)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField1 != null) {
            local12.encodeNullableSerializableElement(local11, 1, String.serializer(), dObj.subscriptionItemId)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField2 != null) {
            local12.encodeNullableSerializableElement(local11, 2, String.serializer(), dObj.productId)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField3 != null) {
            local12.encodeNullableSerializableElement(local11, 3, String.serializer(), dObj.priceId)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField4 != null) {
            local12.encodeNullableSerializableElement(local11, 4, String.serializer(), dObj.paymentIntentId)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField5 != null) {
            local12.encodeNullableSerializableElement(local11, 5, String.serializer(), dObj.status)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField6 != null) {
            local12.encodeNullableSerializableElement(local11, 6, String.serializer(), dObj.expiresAt)
        }
        if (local12.shouldEncodeElementDefault(local11) || cachedField7 != null) {
            local12.encodeNullableSerializableElement(local11, 7, String.serializer(), dObj.requestId)
        }
        // Must come after every element write, to close the structure begun with beginStructure.
        local12.endStructure(local11)
    }

}
