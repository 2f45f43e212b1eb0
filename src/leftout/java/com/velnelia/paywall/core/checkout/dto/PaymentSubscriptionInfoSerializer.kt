/*
 * Converts PaymentSubscriptionInfo through kotlinx.serialization with eight elements: a required
 * subscriptionId, a Boolean cancelAtPeriodEnd at index 5 and six optional nullable strings. The
 * locals in deserialize are not numbered like the element indices, and serialize caches the fields
 * in reverse order. Any change therefore has to follow the index passed to each decode or encode
 * call, not the local's name. subscriptionId is written every time. The other elements are skipped
 * when they equal their defaults, unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package com.velnelia.paywall.core.checkout.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for PaymentSubscriptionInfo.
 */
object PaymentSubscriptionInfoSerializer : kotlinx.serialization.internal.GeneratedSerializer<paywall.checkout.dto.PaymentSubscriptionInfo> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.velnelia.paywall.core.checkout.dto.PaymentSubscriptionInfo", this, 8).apply {
            // false marks subscriptionId as required, unlike every other element here, all of
            // which input may omit.
            addElement("subscriptionId", false)
            addElement("productId", true)
            addElement("status", true)
            addElement("priceId", true)
            addElement("currentPeriodEnd", true)
            addElement("cancelAtPeriodEnd", true)
            addElement("trialEnd", true)
            addElement("trialEndsAt", true)
        }

    /**
     * Entry 0 is a non-null String and entry 5 a plain Boolean; the rest are nullable strings.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): paywall.checkout.dto.PaymentSubscriptionInfo {
        val serialDesc = descriptor
        val cInput = decoder.beginStructure(serialDesc)
        // local0 holds cancelAtPeriodEnd from index 5 and local1 holds subscriptionId from index
        // 0; local2 to local5 hold indices 1 to 4, and local6 and local7 hold indices 6 and 7.
        var local0 = false
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        // One mask bit per index; input with only subscriptionId and cancelAtPeriodEnd gives
        // 0b00100001, which is 33.
        var local8 = 0
        var iFinished = false
        while (!iFinished) {
            when (val local9 = cInput.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> iFinished = true
                0 -> {
                    // Read as a non-null string; if the key never arrives, local1 stays null and
                    // bit 0 stays clear.
                    local1 = cInput.decodeStringElement(serialDesc, 0)
                    local8 = local8 or 0b00000001
                }
                1 -> {
                    local2 = cInput.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local2)
                    local8 = local8 or 0b00000010
                }
                2 -> {
                    local3 = cInput.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local3)
                    local8 = local8 or 0b00000100
                }
                3 -> {
                    local4 = cInput.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local4)
                    local8 = local8 or 0b00001000
                }
                4 -> {
                    local5 = cInput.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local5)
                    local8 = local8 or 0b00010000
                }
                5 -> {
                    local0 = cInput.decodeBooleanElement(serialDesc, 5)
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
        cInput.endStructure(serialDesc)
        // After the mask, the arguments follow element order: local1 comes first for index 0, and
        // local0 sits in sixth place for cancelAtPeriodEnd.
        return paywall.checkout.dto.PaymentSubscriptionInfo(local8, local1, local2, local3, local4, local5, local0, local6, local7,)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: paywall.checkout.dto.PaymentSubscriptionInfo) {
        val dObj = value
        //all lines below are executed once - start
        val local12 = descriptor
        val local13 = encoder.beginStructure(local12)
        // cachedField0 is subscriptionId, while cachedField1 to cachedField7 run backwards from
        // trialEndsAt to productId; each encode call below pairs an index with its matching cached
        // value.
        val cachedField0 = dObj.subscriptionId
        val cachedField1 = dObj.trialEndsAt
        val cachedField2 = dObj.trialEnd
        val cachedField3 = dObj.cancelAtPeriodEnd
        val cachedField4 = dObj.currentPeriodEnd
        val cachedField5 = dObj.priceId
        val cachedField6 = dObj.status
        val cachedField7 = dObj.productId
        //all lines above are executed once - end
        local13.encodeStringElement(local12, 0, cachedField0)
        // subscriptionId was written just above without any check, so it appears in every output;
        // productId at index 1 comes from cachedField7 and, like the rest, is written only when
        // non-null unless defaults are requested.
        if (local13.shouldEncodeElementDefault(local12) || cachedField7 != null) {
            local13.encodeNullableSerializableElement(local12, 1, String.serializer(), cachedField7)
        }
        if (local13.shouldEncodeElementDefault(local12) || cachedField6 != null) {
            local13.encodeNullableSerializableElement(local12, 2, String.serializer(), cachedField6)
        }
        if (local13.shouldEncodeElementDefault(local12) || cachedField5 != null) {
            local13.encodeNullableSerializableElement(local12, 3, String.serializer(), cachedField5)
        }
        if (local13.shouldEncodeElementDefault(local12) || cachedField4 != null) {
            local13.encodeNullableSerializableElement(local12, 4, String.serializer(), cachedField4)
        }
        // cancelAtPeriodEnd counts false as its default, so false is omitted unless the encoder
        // requests defaults, and true is always written.
        if (local13.shouldEncodeElementDefault(local12) || cachedField3 != false) {
            local13.encodeBooleanElement(local12, 5, cachedField3)
        }
        if (local13.shouldEncodeElementDefault(local12) || cachedField2 != null) {
            local13.encodeNullableSerializableElement(local12, 6, String.serializer(), cachedField2)
        }
        if (local13.shouldEncodeElementDefault(local12) || cachedField1 != null) {
            local13.encodeNullableSerializableElement(local12, 7, String.serializer(), cachedField1)
        }
        // Closes the structure after all eight elements.
        local13.endStructure(local12)
    }

}
