/*
 * Writes a size value into a shared AnimationState. Kind 0 stores a measured layout width, and any
 * other kind stores a loaded image's width-to-height ratio.
 */
package app.home.ui

import g3.LayoutCoordinates
import r1.AnimationState
import tb.ImageLoadState
import tb.ImageLoadSuccess

class ImageSizeHandler(
    @JvmField val sizeHolder: AnimationState,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                val packedSize = coordinates.packedSize()
                // Only the low 32 bits of the packed size are stored, as a Float; a low half of
                // 300 stores 300f.
                val measuredWidth = (packedSize and 0xFFFFFFFFL).toInt().toFloat()
                sizeHolder.setSize(measuredWidth)
            }

            else -> {
                val state = value as ImageLoadState
                // Store the loaded image's aspect ratio once its size is known.
                if (state is ImageLoadSuccess) {
                    val drawable = state.result.drawable
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    // A zero dimension keeps the previous value and avoids division by zero; 400
                    // by 200 stores 2.0.
                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        sizeHolder.setSize(intrinsicWidth.toFloat() / intrinsicHeight.toFloat())
                    }
                }
            }
        }
        return Unit
    }
}
