/*
 * Holds a serializable snapshot of screen brightness, sizes, scales and dark mode, and derives
 * rectangle values from the stored integer sizes.
 */
package com.velnelia.paywall.core.identity.model

import kotlinx.serialization.Serializable

@Serializable
data class CodableScreenInfo(
    val brightness: Float,
    val nativeBoundsWidth: Int,
    val nativeBoundsHeight: Int,
    val nativeScale: Float,
    val boundsWidth: Int,
    val boundsHeight: Int,
    val scale: Int,
    val isDarkModeEnabled: Boolean,
) {
    /**
     * Has no backing field, so it is rebuilt on every read and is not serialized.
     */
    val bounds: RectData
        get() = RectData(
            0.0f,
            0.0f,
            boundsWidth.toFloat(),
            boundsHeight.toFloat(),
        )

    /**
     * Same pattern as bounds, using the native width and height.
     */
    val nativeBounds: RectData
        get() = RectData(
            0.0f,
            0.0f,
            nativeBoundsWidth.toFloat(),
            nativeBoundsHeight.toFloat(),
        )
}
