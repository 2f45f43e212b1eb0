/*
 * Holds a device snapshot of identifier, orientation code, and system and model strings as a
 * serializable value.
 */
package com.velnelia.paywall.core.identity.model

import kotlinx.serialization.Serializable

/**
 * The plugin-generated serializer covers every property, and none has a default, so the
 * constructor needs all six.
 */
@Serializable
data class CodableDeviceInfo(
    val currentDeviceIdentifier: String?,
    val orientation: Int,
    val systemName: String,
    val systemVersion: String,
    val deviceModel: String,
    val userInterfaceIdiom: String,
)
