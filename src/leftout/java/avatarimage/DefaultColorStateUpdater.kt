/*
 * Success callback that always overwrites the state: with the given color when present, otherwise
 * with n.S applied to defaultColor.
 */
package avatarimage

import asyncimage.ImageLoadSuccess
import com.google.android.gms.internal.auth.n
import graphics.ColorValue
import runtime.MutableState

class DefaultColorStateUpdater(
    private val color: ColorValue?,
    private val defaultColor: Long,
    private val state: MutableState
) : (Any?) -> Any? {
    override fun invoke(imageState: Any?): Any? {
        imageState as ImageLoadSuccess
        val colorLong = color?.value ?: n.S(defaultColor)
        state.value = ColorValue(colorLong)
        return Unit
    }
}
