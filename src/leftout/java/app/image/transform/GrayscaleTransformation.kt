/*
 * Draws a bitmap through a color filter with zero saturation into a new bitmap of the same size,
 * giving a grayscale copy and leaving the source unchanged. The filter lives in the companion and
 * is shared by all instances. Every instance behaves the same, so equality, hashCode and key
 * depend only on the class.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import imagecore.InlineStyle
import imagerequest.ScriptMessage
import imagetransform.ImageTransformation

class GrayscaleTransformation : ImageTransformation {

    override fun transform(
        source: Bitmap,
        avatarWrapper: ScriptMessage,
        blur: InlineStyle
    ): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = grayscaleFilter
        // A source whose config is null falls back to ARGB_8888 for the output.
        val output = Bitmap.createBitmap(
            source.width,
            source.height,
            source.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        canvas.drawBitmap(source, 0F, 0F, paint)
        return output
    }

    override fun key(): String {
        return GrayscaleTransformation::class.java.name
    }

    override fun equals(other: Any?): Boolean =
        other is GrayscaleTransformation

    override fun hashCode(): Int =
        GrayscaleTransformation::class.java.hashCode()

    override fun toString(): String =
        "GrayscaleTransformation()"

    companion object {
        val grayscaleFilter = ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0F) }
        )
    }
}
