// Stand-in for Camera Kit's one-shot image processing through the lens renderer (a renderer, not
// rebuilt): with no renderer, a processed image is the input with the requested mirroring and
// rotation applied, and a rendered snapshot is a blank bitmap of the requested size.
package com.belrorix.camerakit.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.media.Image
import android.util.SizeF
import com.belrorix.camerakit.ImageProcessor
import java.util.concurrent.TimeUnit

object py2 {

    /**
     * Default field of view of an input, in degrees: horizontal as width, vertical as height.
     */
    val c = SizeF(60f, 46f)

    /**
     * An image to process.
     */
    interface Input {
        fun toBitmap(): Bitmap
    }

    fun a(
        processor: ImageProcessor,
        connectedInput: ImageProcessor.Input,
        mirrorHorizontally: Boolean,
        mirrorVertically: Boolean,
        allowDownscaling: Boolean,
        outputRotationDegrees: Int,
        timeout: Long,
        timeoutUnit: TimeUnit,
        input: Input
    ): Bitmap {
        val bitmap = input.toBitmap()
        val matrix = Matrix().apply {
            postScale(if (mirrorHorizontally) -1f else 1f, if (mirrorVertically) -1f else 1f)
            postRotate(outputRotationDegrees.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun a(
        processor: ImageProcessor,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        outputPurpose: ImageProcessor.Output.Purpose
    ): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}

class ny2(private val bitmap: Bitmap) : py2.Input {
    override fun toBitmap(): Bitmap = bitmap
}

/**
 * A JPEG or RGBA_8888 [Image].
 */
class oy2(private val image: Image) : py2.Input {
    override fun toBitmap(): Bitmap {
        val plane = image.planes[0]
        return when (image.format) {
            ImageFormat.JPEG -> {
                val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
            PixelFormat.RGBA_8888 -> Bitmap.createBitmap(plane.rowStride / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
                .apply { copyPixelsFromBuffer(plane.buffer.duplicate()) }
                .let { Bitmap.createBitmap(it, 0, 0, image.width, image.height) }
            else -> throw IllegalArgumentException("Unsupported image format: ${image.format}")
        }
    }
}
