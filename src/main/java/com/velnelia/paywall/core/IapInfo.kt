/*
 * Holds an in-app purchase quantity as a kotlinx-serializable value.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode the quantity field.
 */
@Serializable
data class IapInfo(
    val quantity: Int
)
