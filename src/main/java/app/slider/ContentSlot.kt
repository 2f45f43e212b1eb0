/*
 * The slider's set-progress action: kind 0 moves the slider to the given progress.
 */
package app.slider

import app.ui2.ContentSlot2

class ContentSlot(@JvmField val slider: ContentSlot2, @JvmField val kind: Int) : (Float) -> Boolean {
    override fun invoke(progress: Float): Boolean {
        slider.progress.value = progress
        return true
    }
}
