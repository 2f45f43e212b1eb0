/*
 * A slider's state: its progress.
 */
package app.ui2

class ContentSlot2(initial: Float = 0f) {
    @JvmField
    val progress = Progress(initial)

    class Progress(@JvmField var value: Float) {
        fun floatValue(): Float = value
    }
}
