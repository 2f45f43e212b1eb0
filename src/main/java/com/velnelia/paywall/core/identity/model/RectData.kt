package com.velnelia.paywall.core.identity.model

import kotlinx.serialization.Serializable

/**
 * Rectangle data.
 *
 * @property x X position
 * @property y Y position
 * @property width Width
 * @property height Height
 */
@Serializable
data class RectData(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
