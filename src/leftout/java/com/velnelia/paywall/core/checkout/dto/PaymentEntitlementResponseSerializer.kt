/*
 * Converts PaymentEntitlementResponse through kotlinx.serialization: a Boolean
 * hasActiveEntitlement, a list of PaymentSubscriptionInfo, an optional customer id and a nullable
 * Boolean customerExists, all optional in input. The list element does not build its own
 * serializer here. It takes entry 1 of the childSerializers array held on
 * PaymentEntitlementResponse, and childSerializers, deserialize and serialize all read that same
 * entry. Serialization compares each value with its default (false, an empty list or null) and
 * omits it when equal, unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package com.velnelia.paywall.core.checkout.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for PaymentEntitlementResponse.
 */
object PaymentEntitlementResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<paywall.checkout.dto.PaymentEntitlementResponse> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.velnelia.paywall.core.checkout.dto.PaymentEntitlementResponse", this, 4).apply {
            addElement("hasActiveEntitlement", true)
            addElement("subscriptions", true)
            addElement("customerId", true)
            addElement("customerExists", true)
        }

    /**
     * Index 1 is taken from the class's own array, so all three places here use the list
     * serializer found at that index.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Boolean.serializer(), paywall.checkout.dto.PaymentEntitlementResponse.childSerializers.get(1), String.serializer().nullable, Boolean.serializer().nullable)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): paywall.checkout.dto.PaymentEntitlementResponse {
        val childSerializers1 = paywall.checkout.dto.PaymentEntitlementResponse.childSerializers
        val serialDesc = descriptor
        val cInput = decoder.beginStructure(serialDesc)
        // local0 starts false and local1 starts null; when input lacks those keys, these starting
        // values reach the constructor with their mask bits left clear.
        var local0 = false
        var local1: List<paywall.checkout.dto.PaymentSubscriptionInfo>? = null
        var local2: String? = null
        var local3: Boolean? = null
        var local4 = 0
        var iFinished = false
        while (!iFinished) {
            when (val local5 = cInput.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> iFinished = true
                0 -> {
                    local0 = cInput.decodeBooleanElement(serialDesc, 0)
                    local4 = local4 or 0b00000001
                }
                1 -> {
                    // The cast is unchecked and assumes that entry 1 of the shared array
                    // serializes a List of PaymentSubscriptionInfo.
                    local1 = cInput.decodeSerializableElement(serialDesc, 1, childSerializers1[1] as kotlinx.serialization.KSerializer<List<paywall.checkout.dto.PaymentSubscriptionInfo>>, local1)
                    local4 = local4 or 0b00000010
                }
                2 -> {
                    local2 = cInput.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                    local4 = local4 or 0b00000100
                }
                3 -> {
                    // customerExists is decoded as nullable, so an explicit null in input is kept
                    // as null.
                    local3 = cInput.decodeNullableSerializableElement(serialDesc, 3, Boolean.serializer(), local3)
                    local4 = local4 or 0b00001000
                }
                else -> throw UnknownFieldException(local5)
            }
        }
        cInput.endStructure(serialDesc)
        // Mask first, then the values in index order; input with only hasActiveEntitlement and
        // customerId gives mask 0b0101, which is 5.
        return paywall.checkout.dto.PaymentEntitlementResponse(local4, local0, local1, local2, local3,)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: paywall.checkout.dto.PaymentEntitlementResponse) {
        val childSerializers1 = paywall.checkout.dto.PaymentEntitlementResponse.childSerializers
        val dObj = value
        //all lines below are executed once - start
        val cObj = this
        val local8 = cObj.descriptor
        val local9 = encoder.beginStructure(local8)
        val cachedField0 = dObj.hasActiveEntitlement
        val cachedField1 = dObj.subscriptions
        val cachedField2 = dObj.customerId
        val cachedField3 = dObj.customerExists
        //all lines above are executed once - end
        if (local9.shouldEncodeElementDefault(local8) || cachedField0 != false) {
            local9.encodeBooleanElement(local8, 0, cachedField0)
        }
        // The list is compared by equality with an empty list, so an empty subscriptions list is
        // left out unless defaults are requested.
        if (local9.shouldEncodeElementDefault(local8) || cachedField1 != emptyList<Any>()) {
            local9.encodeSerializableElement(local8, 1, childSerializers1.get(1) as kotlinx.serialization.KSerializer<List<paywall.checkout.dto.PaymentSubscriptionInfo>>, cachedField1)
        }
        if (local9.shouldEncodeElementDefault(local8) || cachedField2 != null) {
            local9.encodeNullableSerializableElement(local8, 2, String.serializer(), cachedField2)
        }
        if (local9.shouldEncodeElementDefault(local8) || cachedField3 != null) {
            local9.encodeNullableSerializableElement(local8, 3, Boolean.serializer(), cachedField3)
        }
        local9.endStructure(local8)
    }

}
