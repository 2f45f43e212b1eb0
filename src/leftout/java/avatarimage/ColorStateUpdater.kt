/*
 * Image-state callback that writes its stored color into the state only while the state still
 * holds the unspecified color. Mode 0 expects ImageLoading and any other mode expects
 * ImageLoadError, and a mismatched argument throws ClassCastException.
 */
package avatarimage

import asyncimage.ImageLoadError
import asyncimage.ImageLoading
import graphics.ColorValue
import runtime.MutableState

class ColorStateUpdater(
    private val color: Long,
    private val state: MutableState,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(imageState: Any?): Any? {
        when (mode) {
            0 -> imageState as ImageLoading
            else -> imageState as ImageLoadError
        }
        // Only fill in the color while it is still unspecified
        if (ColorValue.colorEquals((state.value as ColorValue).value, ColorValue.unspecified)) {
            state.value = ColorValue(color)
        }
        return Unit
    }
}
