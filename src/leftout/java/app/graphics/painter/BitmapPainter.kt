/*
 * Draws a validated region of a bitmap into the draw scope's area as a Painter subclass. The
 * constructor fixes the image, source offset and source size, and validateSize checks them during
 * construction. Alpha and color filter arrive through the apply hooks that Painter calls before
 * drawing. onDraw then passes them, with the filter quality, to f_2.A0. Equality and hashing cover
 * the image, source region and filter quality, but not alpha or filter.
 */
package app.graphics.painter

import androidx.compose.ui.graphics.ColorFilter
import b4.c2_2
import b4.y1_2
import d4.f_2
import r5.n_2
import r5.r_2
import r5.s_2

/**
 * The default source size packs width into the high 32 bits and height into the low 32, so a
 * 640x480 image becomes (640 shl 32) or 480 before r_2.c.
 */
class BitmapPainter(
    private val image: c2_2,
    private val srcOffset: Long = n_2.b.b(),
    private val srcSize: Long = r_2.c((image.width.toLong() shl 32) or (image.height.toLong() and 0xffffffffL))
) : Painter() {

    private var alpha: Float = 1f
    private var filter: ColorFilter? = null

    private var filterQuality: Int = y1_2.a.a()
    /**
     * This runs during construction, after image is set, so a bad offset or size makes the
     * constructor throw IllegalArgumentException.
     */
    private val size: Long = validateSize(srcOffset, srcSize)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!n_2.j(srcOffset, other.srcOffset)) return false
        if (!r_2.e(srcSize, other.srcSize)) return false
        if (!y1_2.d(filterQuality, other.filterQuality)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + n_2.m(srcOffset)
        result = 31 * result + r_2.f(srcSize)
        result = 31 * result + y1_2.e(filterQuality)
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=${
            n_2.p(srcOffset)
        }, srcSize=${
            r_2.g(srcSize)
        }, filterQuality=${y1_2.f(filterQuality)})"
    }

    override val intrinsicSize: Long
        get() = s_2.d(size)

    /**
     * Returning true here, and in applyColorFilter, tells Painter the value is handled by this
     * class, so it is passed to the draw call instead of going through a layer.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.filter = colorFilter
        return true
    }

    fun setFilterQuality(filterQuality: Int) {
        this.filterQuality = filterQuality
    }

    override fun onDraw(drawScope: f_2) {
        // The scope's c() value holds width and height as float bits. Each is rounded, so 99.6 x
        // 50.4 becomes 100 x 50 before being repacked as integers.
        val srcWidth = Math.round(java.lang.Float.intBitsToFloat((drawScope.c() shr 32).toInt()))
        val srcHeight = Math.round(java.lang.Float.intBitsToFloat((drawScope.c() and 0xffffffffL).toInt()))
        // Draw the bitmap scaled to the draw scope size; the trailing mask keeps the remaining parameters at their defaults
        f_2.A0(
            drawScope,
            image,
            srcOffset,
            srcSize,
            0L,
            r_2.c((srcHeight.toLong() and 0xffffffffL) or (srcWidth.toLong() shl 32)),
            alpha,
            null,
            filter,
            0,
            filterQuality,
            328,
            null
        )
    }

    /** Validate that the provided [srcOffset] and [srcSize] are legal dimensions in [image] **/
    fun validateSize(srcOffset: Long, srcSize: Long): Long {
        val width = (srcSize shr 32).toInt()
        val height = (srcSize and 0xffffffffL).toInt()
        // Both n_2.k and n_2.l of the offset must be non-negative, and the size must fit within
        // the image. With a 100x80 image, a size of 120x50 throws.
        if (n_2.k(srcOffset) < 0 ||
            n_2.l(srcOffset) < 0 ||
            width < 0 ||
            height < 0 ||
            width > image.width ||
            height > image.height
        ) {
            throw IllegalArgumentException("Failed requirement.")
        }
        return srcSize
    }
}
