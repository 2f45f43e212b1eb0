/*
 * A UiState that holds a list of bitmaps and equals another BitmapSuccess only when the two lists
 * are equal.
 */
package app.gallery

class BitmapSuccess(val bitmaps: List<*>) : UiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapSuccess) return false
        return bitmaps == other.bitmaps
    }

    override fun hashCode(): Int = bitmaps.hashCode()

    override fun toString(): String = "Success(bitmaps=$bitmaps)"
}
