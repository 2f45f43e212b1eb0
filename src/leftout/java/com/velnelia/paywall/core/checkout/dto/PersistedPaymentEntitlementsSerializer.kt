/*
 * Converts PersistedPaymentEntitlements, a PaymentEntitlementResponse paired with a Long
 * timestamp, through kotlinx.serialization. The response is nested by handing it to
 * PaymentEntitlementResponseSerializer, so that serializer's encoding and default-skipping rules
 * apply inside the response element. Both elements are marked required, and serialize writes both
 * every time with no default checks.
 */
@file:OptIn(InternalSerializationApi::class)

package com.velnelia.paywall.core.checkout.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for PersistedPaymentEntitlements.
 */
object PersistedPaymentEntitlementsSerializer : kotlinx.serialization.internal.GeneratedSerializer<paywall.checkout.dto.PersistedPaymentEntitlements> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.velnelia.paywall.core.checkout.dto.PersistedPaymentEntitlements", this, 2).apply {
            addElement("response", false)
            addElement("timestamp", false)
        }

    /**
     * Index 0 uses the nested response serializer and index 1 a Long, matching the descriptor
     * order.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(PaymentEntitlementResponseSerializer, Long.serializer())

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): paywall.checkout.dto.PersistedPaymentEntitlements {
        val serialDesc = descriptor
        val cInput = decoder.beginStructure(serialDesc)
        var local0: paywall.checkout.dto.PaymentEntitlementResponse? = null
        // local1 starts at 0 and local0 at null; when input lacks a key, that value reaches the
        // constructor with its mask bit clear, so input holding only a timestamp gives mask 0b10,
        // which is 2.
        var local1: Long = 0
        var iFinished = false
        var local2 = 0
        while (!iFinished) {
            when (val local3 = cInput.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> iFinished = true
                0 -> {
                    local0 = cInput.decodeSerializableElement(serialDesc, 0, PaymentEntitlementResponseSerializer, local0)
                    local2 = local2 or 0b00000001
                }
                1 -> {
                    local1 = cInput.decodeLongElement(serialDesc, 1)
                    local2 = local2 or 0b00000010
                }
                else -> throw UnknownFieldException(local3)
            }
        }
        cInput.endStructure(serialDesc)
        // Mask first, then the response and the timestamp.
        return paywall.checkout.dto.PersistedPaymentEntitlements(local2, local0, local1,)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: paywall.checkout.dto.PersistedPaymentEntitlements) {
        val dObj = value
        //all lines below are executed once - start
        val cObj = this
        val local4 = cObj.descriptor
        val local5 = encoder.beginStructure(local4)
        // Fields are read once, and both are then written unconditionally, so a zero timestamp
        // still appears in output.
        val cachedField0 = dObj.response
        val cachedField1 = dObj.timestamp
        //all lines above are executed once - end
        local5.encodeSerializableElement(local4, 0, PaymentEntitlementResponseSerializer, cachedField0)
        local5.encodeLongElement(local4, 1, cachedField1)
        local5.endStructure(local4)
    }

}
